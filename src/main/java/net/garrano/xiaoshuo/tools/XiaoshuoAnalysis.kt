/*
 * Holds the source-one client and the HTTP helpers that OneQINovel also uses. Each request member
 * builds a path, passes it to httpGet on the source-one base URL and returns the body, and
 * chapterText also parses out data.content. Only id, cid, keyword and chapter values go through
 * enc, so other arguments must already be safe to put in a URL.
 */
package net.garrano.xiaoshuo.tools

import com.alibaba.fastjson.JSON
import net.garrano.xiaoshuo.ui.AppConfig
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Source one (books of sourceType 0) at AppConfig.sourceOneUrl; each member blocks and returns the
 * JSON body as the server sends it.
 */
class XiaoshuoAnalysis {
    /**
     * Any failure, including a non-200 answer, counts as unavailable.
     */
    fun test(): Boolean = try { get("/ping"); true } catch (e: Exception) { false }

    fun bookStore(gender: String, tab: String) = get("/store?gender=$gender&tab=$tab")

    fun novelList(type: String, cid: String, page: String, words: String, status: String, sort: String) =
        get("/list?type=$type&cid=${enc(cid)}&page=$page&words=$words&status=$status&sort=$sort")

    fun classifyList(gender: String) = get("/category?gender=$gender")

    fun search(keyword: String, page: String) = get("/search?keyword=${enc(keyword)}&page=$page")

    fun novelBase(id: String) = get("/book?id=${enc(id)}")

    fun chapterList(id: String) = get("/chapters?id=${enc(id)}")

    /** The chapter's text, paragraphs separated by "\n". */
    fun chapterText(bookId: String, chapterId: String): String =
        JSON.parseObject(get("/chapter?id=${enc(bookId)}&chapter_id=${enc(chapterId)}")).getJSONObject("data").getString("content")

    private fun get(path: String) = httpGet(AppConfig.sourceOneUrl + path)
}

/**
 * Form encoding in UTF-8, so a space becomes "+".
 */
internal fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

/** A blocking GET; any answer but 200 throws. */
internal fun httpGet(url: String): String {
    val c = URL(url).openConnection() as HttpURLConnection
    c.connectTimeout = 5000
    c.readTimeout = 10000
    // Connecting times out after 5 s and reading after 10 s; the finally block disconnects on
    // every path, including the throw for a non-200 status.
    try {
        if (c.responseCode != 200) throw IOException("HTTP ${c.responseCode} $url")
        return c.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
    } finally {
        c.disconnect()
    }
}
