package com.solvilin.client.contentful

import org.commonmark.parser.Parser

/**
 * The markdown that the content service's long-text fields hold: CommonMark (headings, emphasis,
 * lists, quotes, code, links and images).
 */
class ContentfulFlavor {

    fun parser(): Parser = Parser.builder().build()
}
