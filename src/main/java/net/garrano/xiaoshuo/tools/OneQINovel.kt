package net.garrano.xiaoshuo.tools

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import net.garrano.xiaoshuo.model.XiaoshuoChapterBean
import net.garrano.xiaoshuo.model.XiaoshuoClassifyModel
import net.garrano.xiaoshuo.model.XiaoshuoListModel
import net.garrano.xiaoshuo.model.XiaoshuoModel
import net.garrano.xiaoshuo.ui.AppConfig

/**
 * Source two (books of sourceType 1) at AppConfig.sourceTwoUrl; members block and, except search,
 * return models. Lists are paths such as "/rk/1/0" or a category's category_id.
 */
class OneQINovel {
    /**
     * Any failure, including a non-200 answer or a timeout, counts as unreachable.
     */
    fun test(): Boolean = try { get("/ping"); true } catch (e: Exception) { false }

    /** One page of a list; past the last page it is empty. */
    fun getItemList(cid: String, type: String, page: Int): List<XiaoshuoListModel> =
        json("$cid?type=${enc(type)}&page=$page").getJSONArray("list").map {
            val o = it as JSONObject
            // imgUrl is appended to sourceTwoUrl as a path.
            XiaoshuoListModel(o.getString("id"), o.getString("authorName"), AppConfig.sourceTwoUrl + o.getString("imgUrl"),
                o.getString("bookName"), o.getString("description")).apply { sourceType = 1 }
        }

    fun getAllClassify(): List<XiaoshuoClassifyModel> = json("/sorts").getJSONArray("sorts").map {
        val o = it as JSONObject
        XiaoshuoClassifyModel().apply {
            category_id = o.getString("path")
            category_type = o.getString("gender")
            title = o.getString("name")
            image_link = AppConfig.sourceTwoUrl + o.getString("imgUrl")
            sourceType = 1
        }
    }

    /**
     * Unlike the other members, this returns the raw JSON body.
     */
    fun search(keyword: String, page: String) = get("/search?kw=${enc(keyword)}&page=$page")

    fun getBookDetail(id: String): XiaoshuoModel {
        val o = json("/book/${enc(id)}").getJSONObject("book")
        return XiaoshuoModel(o.getString("id")).apply {
            coverUrl = AppConfig.sourceTwoUrl + o.getString("imgUrl")
            author = o.getString("authorName")
            title = o.getString("bookName")
            subTitle = o.getString("category")
            intro = o.getString("description")
            lastUpdateDesc = o.getString("lastChapter")
            lastUpdateTime = o.getString("updateTime")
            sourceType = 1
        }
    }

    /** A page of chapters, reversed when sort is 1; position is the index in reading order. */
    fun chapterList(id: String, sort: Int, page: Int): List<XiaoshuoChapterBean> {
        val o = json("/chapters/${enc(id)}?sort=$sort&page=$page")
        // getIntValue gives 0 when "pages" is missing, so maxPage is then 0.
        return o.getJSONArray("chapters").toJavaList(XiaoshuoChapterBean::class.java).onEach { it.maxPage = o.getIntValue("pages") }
    }

    /** The chapter's text, paragraphs separated by "\n". */
    fun chapterText(bookId: String, chapterId: String): String =
        json("/read/${enc(bookId)}/${enc(chapterId)}").getString("content")

    private fun get(path: String) = httpGet(AppConfig.sourceTwoUrl + path)

    private fun json(path: String) = JSON.parseObject(get(path))
}
