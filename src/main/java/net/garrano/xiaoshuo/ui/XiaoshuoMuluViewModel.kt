/*
 * Loads a book's chapter list for the directory screen and publishes it through LiveData. loadData
 * picks a route by the book's sourceType: type 0 fetches one JSON reply from XiaoshuoAnalysis and
 * numbers every chapter, while any other type asks OneQINovel for a single page and appends it to
 * what list already holds. The fetch runs on the io scheduler and the result reaches list on the
 * main thread. loadingCache is raised before a paged fetch and lowered when that fetch ends,
 * whether it succeeds or fails.
 */
package net.garrano.xiaoshuo.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.garrano.xiaoshuo.model.XiaoshuoChapterBean
import net.garrano.xiaoshuo.model.XiaoshuoModel
import net.garrano.xiaoshuo.tools.OneQINovel
import net.garrano.xiaoshuo.tools.XiaoshuoAnalysis

class XiaoshuoMuluViewModel : ViewModel() {
    /**
     * Holds the chapters on screen; in the paged route, later pages are added to this same list
     * object, so its value grows between posts.
     */
    val list: MutableLiveData<List<XiaoshuoChapterBean>> by lazy { MutableLiveData<List<XiaoshuoChapterBean>>() }
    val loadingCache: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    fun loadData(
        book: XiaoshuoModel,
        sort: Int,
        page: Int
    ) {
        // sort and page are only passed on by the paged route; type 0 always loads the whole list
        // in one reply.
        if (book.sourceType == 0) {
            Observable.create<List<XiaoshuoChapterBean>> {
                try {
                    val response = XiaoshuoAnalysis().chapterList(book.id)
                    val jsonObject = JSONObject.parseObject(response);
                    val bodyJsonObject = jsonObject.getJSONObject("data");
                    val bookchapterList = bodyJsonObject.getJSONArray("chapter_lists")
                    // fastjson gets the element type from a Gson TypeToken here, which only
                    // carries the generic List type.
                    var chapters: List<XiaoshuoChapterBean> =
                        JSON.parseObject(
                            bookchapterList.toJSONString(),
                            object : TypeToken<List<XiaoshuoChapterBean?>?>() {}.type
                        );
                    var data = ArrayList<XiaoshuoChapterBean>()
                    data.addAll(chapters)
                    var position = 0;
                    // Positions follow the reply's order from 0, so three chapters get 0, 1 and 2.
                    data.forEach {
                        it.position = position;
                        position++;
                    }

                    it.onNext(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("网络访问失败")
                }
                it.onComplete();
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        list.postValue(it)
                    },
                    {
                        LogUtils.d("失败")
                        ToastUtils.showShort("网络访问失败")
                    },
                    {
                        //结束的操作

                    })
        } else {
            loadingCache.postValue(true)
            Observable.create<List<XiaoshuoChapterBean>> {
                try {
                    var data = OneQINovel().chapterList(book.id, sort, page)
                    it.onNext(data)
                } catch (e: Exception) {
                    // Handed on, so the error callback lowers loadingCache and load-more can run again.
                    it.tryOnError(e)
                }
                it.onComplete();
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        var data = list.value as? MutableList<XiaoshuoChapterBean>
                        // Page 1 or an empty LiveData replaces the list; otherwise, with 50
                        // chapters held and 50 fetched for page 2, the same object grows to 100
                        // and is posted again.
                        if (data == null || page == 1) {
                            list.postValue(it)
                        } else {
                            data.addAll(it)
                            list.postValue(data)
                        }

                        loadingCache.postValue(false)
                    },
                    {
                        LogUtils.d("失败")
                        ToastUtils.showShort("网络访问失败")
                        loadingCache.postValue(false)
                    })
        }

    }

}
