/*
 * Backs a search screen. tagList holds the recent search keywords, saved under the cache key
 * "sousuo" through XsUtil, and resultList holds the book results. search clears resultList and,
 * unless the app's sourceType is ONLY_ONE, first queries OneQINovel on an IO thread and posts its
 * books. It then always queries XiaoshuoAnalysis, whose books are interleaved with whatever
 * resultList holds. Both parsers build XiaoshuoListModel items from JSON, and their callbacks run
 * on the main thread. search and saveTag call setValue, so they must be called on the main thread.
 */
package net.garrano.xiaoshuo.ui

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedList
import net.garrano.xiaoshuo.model.XiaoshuoListModel
import net.garrano.xiaoshuo.tools.OneQINovel
import net.garrano.xiaoshuo.tools.XiaoshuoAnalysis
import net.garrano.xiaoshuo.tools.XsUtil

class SousuoViewModel : ViewModel() {
    /**
     * Holds the current search results. search resets it to an empty list, and each source's
     * callback replaces it with a new list rather than changing the held one.
     */
    val resultList: MutableLiveData<List<XiaoshuoListModel>> by lazy {
        MutableLiveData()
    }
    /**
     * Holds the recent keywords, newest first. saveTag edits the held list in place and posts that
     * same instance again.
     */
    val tagList: MutableLiveData<LinkedList<String>> by lazy {
        MutableLiveData()
    }

    //加载历史
    fun loadTag() {
        try {
            var tagCache: LinkedList<String>? = null
            // The cast checks only that the cached object is a LinkedList; any other type throws,
            // and the catch below then posts the same five default titles used for a null result.
            tagCache = XsUtil.readDataCacheOfFile(
                XiaoshuoApp.getInstance()!!,
                "sousuo"
            ) as LinkedList<String>?
            if (tagCache == null) {
                tagCache = LinkedList<String>()
                tagCache.add("黑莲花女配重生记")
                tagCache.add("武道至尊")
                tagCache.add("逆天神尊")
                tagCache.add("傲视帝妃")
                tagCache.add("长安风流")
            }
            // postValue lets loadTag be called off the main thread.
            tagList.postValue(tagCache)
        } catch (e: Exception) {
            e.printStackTrace()
            val tempTagList = LinkedList<String>()
            tempTagList.add("黑莲花女配重生记")
            tempTagList.add("武道至尊")
            tempTagList.add("逆天神尊")
            tempTagList.add("傲视帝妃")
            tempTagList.add("长安风流")
            tagList.postValue(tempTagList)
        }
    }

    //保存搜索记录
    fun saveTag(tag: String) {
        // setValue makes the empty list readable at once through value, which the loop below
        // needs; it must run on the main thread.
        if (tagList.value == null) {
            tagList.value = LinkedList()
        }
        // Only the first equal entry is removed. The break right after remove stops the loop
        // before the changed LinkedList's iterator advances again, which would throw
        // ConcurrentModificationException.
        for (temp in tagList.value!!) {
            if (TextUtils.equals(temp, tag)) {
                tagList.value!!.remove(temp)
                break
            }
        }
        // Moves a repeated keyword to the front, so saving "b" into [a, b, c] gives [b, a, c]. A
        // new keyword is just prepended, and the list is never trimmed.
        tagList.value!!.add(0, tag)
        // Posting the same instance tells observers that its contents changed.
        tagList.postValue(tagList.value)
        //保存
        XsUtil.saveDataCacheOfFile(
            XiaoshuoApp.getInstance()!!,
            "sousuo",
            tagList.value
        )
    }

    //清除记录
    fun clearTag() {
        try {
            val list = tagList.value
            // value, read again below for saving, may still be this old list before the posted one
            // lands, so clearing it first keeps the saved list empty either way. If value was
            // null, null is saved.
            list?.clear()
            tagList.postValue(LinkedList<String>())
            XsUtil.saveDataCacheOfFile(
                XiaoshuoApp.getInstance()!!,
                "sousuo",
                tagList.value
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //搜索
    fun search(keyword: String) {
        // Each search starts from an empty list, so searchSourceOne never merges an earlier
        // search's results.
        resultList.value = ArrayList()
        // With ONLY_ONE, source two is skipped. The empty list set above is then interleaved with
        // source one's books, which gives just those books.
        if (XiaoshuoApp.getInstance()!!.sourceType == SourceType.ONLY_ONE) {
            searchSourceOne(keyword)
            return
        }
        Observable.create<List<XiaoshuoListModel>> { emitter ->
            val result = ArrayList<XiaoshuoListModel>()
            // Runs on the IO scheduler. Any exception from this call or from parsing, such as a
            // missing bookList, is sent by create to the error callback below, which still
            // searches source one.
            val res = OneQINovel().search(keyword, "1")
            var json = JSONObject.parseObject(res)
            val jsonArray = json.getJSONArray("bookList")
            val size = jsonArray.size
            for (i in 0 until size) {
                json = jsonArray.getJSONObject(i)
                val index = json.getString("id")
                // imgUrl is appended to AppConfig.sourceTwoUrl to form the picture address.
                val pic = AppConfig.sourceTwoUrl + json.getString("imgUrl")
                val author = json.getString("authorName")
                val title = json.getString("bookName")
                val desc = json.getString("description")
                val model = XiaoshuoListModel(index, author, pic, title, desc)
                // Marks results from this source (source two) so they can be told apart from those
                // of source one, which keep the default type.
                model.setSourceType(1)
                result.add(model)
            }
            emitter.onNext(result)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ xiaoshuoList ->
                resultList.postValue(xiaoshuoList)
                // Source one always runs after this one, on success or failure, so its results
                // merge into whatever this one posted.
                searchSourceOne(keyword)
            }, { e ->
                LogUtils.d("一七小说搜索失败")
                searchSourceOne(keyword)
            }, {})
    }

    //搜索
    private fun searchSourceOne(keyword: String) {
        Observable.create<List<XiaoshuoListModel>> { emitter ->
            try {
                val res = XiaoshuoAnalysis().search(keyword, "1")
                val json = JSONObject.parseObject(res)
                // Expects a data.books array. A missing field throws inside the try and ends in
                // the error callback.
                val jsonArray = json.getJSONObject("data").getJSONArray("books")
                val result = ArrayList<XiaoshuoListModel>()
                val size = jsonArray.size
                for (i in 0 until size) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val show_type = jsonObject.getString("show_type")
                    if (show_type == "5" || show_type == "0") {
                        val index = jsonObject.getString("id")
                        val pic = jsonObject.getString("image_link")
                        val author = jsonObject.getString("author")
                        val title = jsonObject.getString("title")
                        val desc = jsonObject.getString("sub_title")
                        val model = XiaoshuoListModel(index, author, pic, title, desc)
                        result.add(model)
                    }
                }
                emitter.onNext(result)
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
            // Ignored after a failure, which has already gone to the error callback.
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ xiaoshuoList ->
                val sourceList = resultList.getValue()
                if (sourceList == null) {
                    resultList.postValue(xiaoshuoList)
                } else {
                    // interleave the existing results with the new ones
                    val insertList = ArrayList<XiaoshuoListModel>()
                    // Takes one item from each list in turn while both have items, then appends
                    // the rest of the longer list. For example, existing [A1, A2, A3] and new [B1]
                    // give [A1, B1, A2, A3].
                    val maxSize =
                        if (sourceList.size > xiaoshuoList.size) sourceList.size else xiaoshuoList.size
                    for (i in 0 until maxSize) {
                        if (sourceList.size > i) {
                            insertList.add(sourceList[i])
                        }
                        if (xiaoshuoList.size > i) {
                            insertList.add(xiaoshuoList[i])
                        }
                    }
                    resultList.postValue(insertList)
                }
            }, { e ->
                LogUtils.d("失败")
                // The toast appears only if there are no results at all, so a failure of source
                // one stays silent when source two's search succeeded.
                if (resultList.value == null || resultList.value!!.size == 0) {
                    ToastUtils.showShort("网络访问失败")
                }
            }, {})
    }
}
