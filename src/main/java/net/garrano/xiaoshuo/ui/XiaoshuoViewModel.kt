/*
 * Fetches one book's details and publishes them as a XiaoshuoModel in book, while readable failure
 * text goes to errors. loadData chooses the source by sourceType: type 0 parses a JSON reply from
 * XiaoshuoAnalysis field by field, and any other type takes a ready model from OneQINovel. Each
 * request runs on the io scheduler and delivers on the main thread. Each subscription is kept in
 * disposables until the model is cleared.
 */
package net.garrano.xiaoshuo.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import net.garrano.xiaoshuo.model.XiaoshuoModel
import net.garrano.xiaoshuo.tools.OneQINovel
import net.garrano.xiaoshuo.tools.XiaoshuoAnalysis

/**
 * 图书详情的模型
 */
class XiaoshuoViewModel : ViewModel() {
    val book: MutableLiveData<XiaoshuoModel> by lazy { MutableLiveData<XiaoshuoModel>() }
    /**
     * Receives a message when a lookup fails; it is posted straight from the worker thread, and no
     * book is emitted in that case.
     */
    val errors: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    // The running requests, disposed when the model is cleared.
    private val disposables = CompositeDisposable()

    /**
     * 加载数据
     */

    fun loadData(
        id: String,
        sourceType: Int
    ) {
        if (sourceType == 0) {
            Observable.create<XiaoshuoModel> {
                try {

                    val response = XiaoshuoAnalysis().novelBase(id)
                    var jsonObject = JSONObject.parseObject(response)
                    // A reply carrying an errors object counts as a failure: its title goes to
                    // errors and nothing is emitted, so book keeps its prior value.
                    if (jsonObject.containsKey("errors")) {
                        val errorsJsonObject = jsonObject.getJSONObject("errors")
                        errors.postValue(errorsJsonObject.getString("title"))
                    } else {
                        var bodyJsonObject = jsonObject.getJSONObject("data")
                        var bookJsonObject = bodyJsonObject.getJSONObject("book")

                        //书的id
                        val id = bookJsonObject.getString("id")
                        //这本书的封面
                        val cover = bookJsonObject.getString("image_link")
                        //这本书的作者
                        val author = bookJsonObject.getString("author")
                        //这本书的标题
                        val title = bookJsonObject.getString("title")
                        //这本书的附属标题
                        val subTitle = bookJsonObject.getString("category_over_words")
                        //这本书的简介
                        val intro = bookJsonObject.getString("intro")
                        //这本书提示信息描述
                        val bookdesc = bookJsonObject.getString("chapter_list_desc")
                        //这本书最后更新时间
                        val bookuptime = bookJsonObject.getString("update_time_desc")
                        // Each JSON string is copied into the model; getString returns null for a
                        // missing key, so absent fields stay null.
                        val bookModel = XiaoshuoModel()
                        bookModel.id = id
                        bookModel.coverUrl = cover
                        bookModel.author = author
                        bookModel.title = title
                        bookModel.subTitle = subTitle
                        bookModel.intro = intro
                        bookModel.lastUpdateDesc = bookdesc
                        bookModel.lastUpdateTime = bookuptime
                        it.onNext(bookModel)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    errors.postValue("没有找到你需要的图书")
                }
                it.onComplete();
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        book.postValue(it)
                    },
                    {
                        LogUtils.d("失败")
                        ToastUtils.showShort("网络访问失败")
                    },
                    {
                        //结束的操作

                    }).let(disposables::add)
        } else {
            // Here the model comes whole from OneQINovel, and failures take the same
            // catch-and-complete path as above.
            Observable.create<XiaoshuoModel> {
                try {
                    var data = OneQINovel().getBookDetail(id)
                    it.onNext(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                    errors.postValue("没有找到你需要的图书")
                }
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        book.postValue(it)
                    },
                    {
                        LogUtils.d("失败")
                        ToastUtils.showShort("网络访问失败")
                    }
                ).let(disposables::add)
        }

    }

    /**
     * Clearing disposes every tracked subscription, so a reply that arrives after the screen is
     * gone does not reach book.
     */
    override fun onCleared() {
        disposables.clear()
    }

}
