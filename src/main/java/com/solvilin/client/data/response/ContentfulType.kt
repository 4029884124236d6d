/*
 * Names seventeen content type identifiers, each constant carrying its string in value.
 */
package com.solvilin.client.data.response

/**
 * As examples, SubCategory maps to "subcategory" and HomeBanner maps to "homeBanner".
 */
enum class ContentfulType(val value: String) {
    HeadlineMessage(value = "headlineMessage"),
    Category(value = "category"),
    ArticleType1(value = "articleType1"),
    ArticleType2(value = "articleType2"),
    ArticleType3(value = "articleType3"),
    Intensity(value = "intensity"),
    Length(value = "length"),
    Focus(value = "focus"),
    Equipment(value = "equipment"),
    Instructors(value = "instructors"),
    Meals(value = "meals"),
    SubCategory(value = "subcategory"),
    HomeBanner(value = "homeBanner"),
    ContentBanner(value = "contentBanner"),
    MoreBanner(value = "moreBanner"),
    Milestones(value = "milestones"),
    Duration(value = "duration");
}
