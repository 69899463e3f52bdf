/*
 * Shows an HTML fragment in a WebView embedded in Compose. htmlPage wraps the fragment into a
 * complete document with bundled fonts and AppColor text colours. The factory builds and
 * configures the WebView and loads the page, while the update block only resizes it to the width
 * measured by the enclosing BoxWithConstraints. A touch listener controls whether a scrolling
 * parent may take over gestures, so the page can scroll on its own when enableScroll is true.
 */
package com.calsanix.ui.views.reusable

import android.view.MotionEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.updateLayoutParams
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.toRgbHex
import com.calsanix.ui.views.global.theme.AppColor

/**
 * backgroundColor paints the WebView itself, and it shows through because the generated page sets
 * no background of its own.
 */
@Composable
fun HtmlView(
    modifier: Modifier = Modifier,
    title: String,
    contentHtml: String,
    customWebViewClient: WebViewClient? = null,
    enableScroll: Boolean = true,
    defaultFontSize: Int = 16,
    backgroundColor: Color = AppColor.sand20
) = BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
    // The factory runs when the view is first created, so the settings below and the page load are
    // not repeated on recomposition.
    AndroidView(
        factory = {
            WebView(it).apply {
                isVerticalScrollBarEnabled = enableScroll
                clipToOutline = true
                customWebViewClient?.let { wvClient -> webViewClient = wvClient }
                setBackgroundColor(backgroundColor.toArgb())

                // The asset base URL lets relative links and resources in contentHtml resolve
                // against the app's asset folder. The null last argument leaves no history URL.
                this.loadDataWithBaseURL(
                    "file:///android_asset/",
                    htmlPage(title, contentHtml, defaultFontSize),
                    "text/html",
                    "UTF-8",
                    null
                )

                // Disallow the touch request for parent scroll on touch of child view
                this.setOnTouchListener { v, event ->
                    // Without scrolling, drags are left to the parent and moves are not passed on.
                    if (!enableScroll) return@setOnTouchListener event.action == MotionEvent.ACTION_MOVE
                    // With scrolling on, every branch returns false, so the WebView still handles
                    // the event itself and only the parent's interception is switched.
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Claiming the gesture at the first touch keeps an enclosing scroll
                            // container from taking a vertical drag away from the page.
                            this.parent.requestDisallowInterceptTouchEvent(true)
                            false
                        }
                        MotionEvent.ACTION_UP -> {
                            // Allow the parent to intercept touch events again.
                            this.parent.requestDisallowInterceptTouchEvent(false)
                            // Calling performClick keeps click and accessibility handling working
                            // for a view that has its own touch listener.
                            v.performClick()
                            false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // This keeps the parent from intercepting for the rest of the drag.
                            this.parent.requestDisallowInterceptTouchEvent(true)
                            false
                        }
                        else -> {
                            // Return false for every other MotionEvent not caught above.
                            false
                        }
                    }
                }
            }
        },
        modifier = modifier.fillMaxWidth(),
        update = { webView ->
            webView.updateLayoutParams {
                // Layout params take pixels, so the surrounding box's dp maxWidth is converted
                // with dpToPx.
                width = maxWidth.dpToPx()
            }
            webView.requestLayout()
        }
    )
}

/**
 * Builds the whole document as one string. title and body are inserted verbatim, so body must
 * already be markup. with(AppColor) lets brown80 be used unqualified for every text colour. Only
 * body text follows defaultFontSize, so 16 gives font-size: 16px, while h1 to h3 keep fixed sizes
 * of 14, 13 and 11 px and are uppercased.
 */
private fun htmlPage(
    title: String,
    body: String,
    defaultFontSize: Int,
): String = with(AppColor) {
    """
            <!doctype html>
        
            <html lang="en">
            <head>
                <meta charset="utf-8">
                <meta name="viewport" content="width=device-width, user-scalable=0,initial-scale=1.0">
        
                <title>${title}</title>
            
                <style>                    
                    @font-face {
                        font-family: 'brandon';
                        font-weight: normal;
                        src: url("file:///android_asset/fonts/brandon_grotesque_medium.otf") format('opentype');
                    }
                    
                    @font-face {
                        font-family: 'gibson_book';
                        font-weight: normal;
                        src: url("file:///android_asset/fonts/gibson_book.otf") format('opentype');
                    }
                    
                    h1 {
                        font-family: "brandon";
                        color: ${brown80.toRgbHex()};
                        font-size: 14px;
                        text-transform: uppercase;
                        line-height: 1.28rem;
                        padding-bottom: 8px;
                        padding-top: 48px;
                    }
                    
                    h2 {
                        font-family: "brandon";
                        color: ${brown80.toRgbHex()};
                        text-transform: uppercase;
                        font-size: 13px;
                        font-weight: 500;
                        line-height: 1.23rem;
                        padding-top: 40px;
                    }
                    
                    h3 {
                        font-family: "brandon";
                        color: ${brown80.toRgbHex()};
                        text-transform: uppercase;
                        font-size: 11px;
                        font-weight: 500;
                        line-height: 1.1rem;
                    }
        
                    body {
                        font-family: "gibson_book";
                        color: ${brown80.toRgbHex()};
                        font-size: ${defaultFontSize}px;
                        line-height: 1.25rem;
                    }
                    
                    a {
                        color: ${brown80.toRgbHex()};
                    }
                </style>
        
            </head>
        
            <body style="overflow-wrap: break-word;"> 
                $body
            </body>
            </html>
        """
}
