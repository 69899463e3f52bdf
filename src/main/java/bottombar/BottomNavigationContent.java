/*
 * Captures every argument of one SGBottomNavigationItem call in final fields so that call can be
 * replayed later through the Function2 interface. The constructor stores each value as given, and
 * invoke forwards them in constructor order, followed by the composer and changed value the caller
 * supplies.
 */
package bottombar;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.calsanix.ui.views.global.bottombar.SGBottomNavigationKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Recomposition callback that re-invokes the composable with the captured arguments.
public final class BottomNavigationContent implements Function2 {
   public final RowScope rowScope;
   public final boolean isSelected;
   public final Function0 onClick;
   public final Function2 icon;
   public final Modifier modifier;
   public final boolean isEnabled;
   public final Function2 label;
   public final boolean isAlwaysShowLabel;
   public final MutableInteractionSource interactionSource;
   /**
    * Both colors are carried as raw long values and passed on untouched; no conversion happens in
    * this class.
    */
   public final long colorArgb;
   public final long contentColorArgb;
   public final Function3 content;
   /**
    * The three trailing ints are forwarded unchanged on every invoke; nothing here reads or alters
    * them.
    */
   public final int changedBits;
   public final int defaultBits;
   public final int flags;

   public BottomNavigationContent(RowScope rowScope, boolean isSelected, Function0 onClick, Function2 icon, Modifier modifier, boolean isEnabled, Function2 label, boolean isAlwaysShowLabel, MutableInteractionSource interactionSource, long colorArgb, long contentColorArgb, Function3 content, int changedBits, int defaultBits, int flags) {
      this.rowScope = rowScope;
      this.isSelected = isSelected;
      this.onClick = onClick;
      this.icon = icon;
      this.modifier = modifier;
      this.isEnabled = isEnabled;
      this.label = label;
      this.isAlwaysShowLabel = isAlwaysShowLabel;
      this.interactionSource = interactionSource;
      this.colorArgb = colorArgb;
      this.contentColorArgb = contentColorArgb;
      this.content = content;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
      this.flags = flags;
   }

   /**
    * Both parameters arrive as Object, so they are cast to Composer and Integer; any other runtime
    * type fails with ClassCastException before the composable runs. The result is whatever
    * SGBottomNavigationItem returns.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      return SGBottomNavigationKt.SGBottomNavigationItem(this.rowScope, this.isSelected, this.onClick, this.icon, this.modifier, this.isEnabled, this.label, this.isAlwaysShowLabel, this.interactionSource, this.colorArgb, this.contentColorArgb, this.content, this.changedBits, this.defaultBits, this.flags, (Composer)composer, (Integer)changed);
   }
}
