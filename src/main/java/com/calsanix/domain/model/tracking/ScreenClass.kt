/*
 * Names the screen classes reported to tracking, each paired with the string sent as its
 * trackValue; SharingItem uses ProductDetails for shared products.
 */
package com.calsanix.domain.model.tracking

enum class ScreenClass(val trackValue: String) {
    Campaign("campaign"),
    Category("category"),
    Checkout("checkout"),
    CategoryList("categoryList"),
    Error("error"),
    Receipt("receipt"),
    MyPage("myPage"),
    MyFavoriteProducts("myFavoriteProducts"),
    MyOrders("myOrders"),
    MyFavoriteContent("myFavoriteContent"),
    MyOrderDetails("myOrderDetails"),
    TermsOfTrade("termsOfTrade"),
    PrivacyPolicy("privacyPolicy"),
    ProductDetails("productDetails"),
    SignUp("signUp"),
    SignUpFacebook("signUpFacebook"),
    Login("login"),
    Basket("basket"),
    Discovery("discovery"),
    Filter("filter"),
    ProductType("productType"),
    Recipe("recipe"),
    /**
     * This is the only entry whose value is not just the name with its first letter lowered.
     */
    DIY("diy"),
    Experience("experience"),
    News("news"),
    HowTo("howTo"),
    FrontPage("frontPage")
}
