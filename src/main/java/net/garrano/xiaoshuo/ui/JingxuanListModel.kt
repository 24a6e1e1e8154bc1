/*
 * Loads the book rows for a featured list screen and exposes them as six observable lists for the
 * UI. loadData runs blocking network calls on an io thread inside an RxJava Observable that never
 * emits an item. Results reach the UI only through postValue on the LiveData fields, while the
 * stream carries the thread switch and turns a failure into a toast on the main thread. The app's
 * source type picks the path: one makes five OneQINovel calls that fill list01..list05, the other
 * makes two bookStore requests whose JSON sections fill list01..list03 and list04..list06. Only
 * the second path's subscription is tracked and disposed in onCleared.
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
import net.garrano.xiaoshuo.model.XiaoshuoListModel
import net.garrano.xiaoshuo.tools.OneQINovel
import net.garrano.xiaoshuo.tools.XiaoshuoAnalysis

/**
 * Holds no state besides the six lists and the disposable set, so repeated loadData calls
 * overwrite the lists with whatever each request posts last.
 */
class JingxuanListModel : ViewModel() {

    /**
     * Each list is created on first access; Kotlin's default lazy is synchronized, so an observer
     * on the main thread and the io thread posting values share one instance. Which feed a list
     * holds depends on the branch and cid of the latest load.
     */
    val list01: MutableLiveData<List<XiaoshuoListModel>> by lazy {
        MutableLiveData<List<XiaoshuoListModel>>()
    }
    val list02: MutableLiveData<List<XiaoshuoListModel>> by lazy {
        MutableLiveData<List<XiaoshuoListModel>>()
    }
    val list03: MutableLiveData<List<XiaoshuoListModel>> by lazy {
        MutableLiveData<List<XiaoshuoListModel>>()
    }
    val list04: MutableLiveData<List<XiaoshuoListModel>> by lazy {
        MutableLiveData<List<XiaoshuoListModel>>()
    }
    val list05: MutableLiveData<List<XiaoshuoListModel>> by lazy {
        MutableLiveData<List<XiaoshuoListModel>>()
    }
    /**
     * Only the bookStore path fills this list; the ONLY_TWO path never posts it, so it keeps
     * whatever an earlier load left there, or has no value yet.
     */
    val list06: MutableLiveData<List<XiaoshuoListModel>> by lazy {
        MutableLiveData<List<XiaoshuoListModel>>()
    }
    // The bookStore requests, disposed when the model is cleared. The rank requests are left to
    // run out: disposing interrupts them mid-request, and their failure has no catch to take it.
    private val disposables = CompositeDisposable()

    /**
     * Starts one fetch on the io scheduler. The cid value picks between two sets of sources: 1 is
     * one set, and any other value, including 0 or negative numbers, takes the other set. Each
     * call starts a new request; only the bookStore ones are cancelled when the model is cleared.
     */
    fun loadData(cid: Int) {
        // The source type is read once, on the calling thread, when loadData runs; the !! throws a
        // NullPointerException here, outside the stream, if the app instance is not set.
        if (XiaoshuoApp.instance!!.sourceType == SourceType.ONLY_TWO) {
            // No item is ever emitted; each OneQINovel result goes straight to a LiveData field.
            // An exception thrown by any call inside this lambda is turned into onError by
            // Observable.create, which also skips the calls after it.
            Observable.create<List<XiaoshuoListModel>> {

                if (cid == 1) {
                    // The five calls run one after another on the same io thread, and each list is
                    // posted as soon as its call returns, so the UI can show list01 before list02
                    // is fetched. If the third call fails, list01 and list02 keep their new values
                    // and list03..list05 keep their old ones.
                    var list = OneQINovel().getItemList("/rk/1/0", "", 1)
                    list01.postValue(list)
                    list = OneQINovel().getItemList("/rk/2/0", "", 1)
                    list02.postValue(list)
                    list = OneQINovel().getItemList("/rk/3/0", "", 1)
                    list03.postValue(list)
                    list = OneQINovel().getItemList("/rk/4/0", "", 1)
                    list04.postValue(list)
                    list = OneQINovel().getItemList("/rk/5/0", "", 1)
                    list05.postValue(list)
                } else {
                    // Same sequence with the other set of paths; list06 is left untouched here as
                    // well.
                    var list = OneQINovel().getItemList("/rk/7/0", "", 1)
                    list01.postValue(list)
                    list = OneQINovel().getItemList("/rk/9/0", "", 1)
                    list02.postValue(list)
                    list = OneQINovel().getItemList("/rk/10/0", "", 1)
                    list03.postValue(list)
                    list = OneQINovel().getItemList("/rk/11/0", "", 1)
                    list04.postValue(list)
                    list = OneQINovel().getItemList("/rk/13/0", "", 1)
                    list05.postValue(list)
                }

                // Ends the stream once all five posts are made; success needs no further work, so
                // the completion callback below is empty.
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    // Runs on the main thread because of observeOn; only a fixed message is
                    // logged, not the exception itself.
                    LogUtils.d("失败")
                    ToastUtils.showShort("网络访问失败")
                },
                    {

                    })

        } else {
            // Same item-less stream as above, but here the subscription is added to disposables so
            // onCleared can stop it.
            Observable.create<List<XiaoshuoListModel>> {


                // Each of the two requests below has its own try/catch, so a failure in the first
                // still lets the second fill list04..list06. A failure is handed to the error
                // callback, which shows the toast.
                if (cid == 1) {
                    // sections 0..2 fill list01..list03
                    try {
                        // Blocks the io thread until the response text arrives. Any exception from
                        // the request or the parse lands in the catch below, and so does a missing
                        // "data" or "sections" key, because getJSONObject and getJSONArray return
                        // null and the next call on that null throws.
                        var data: String = XiaoshuoAnalysis().bookStore("2", "1")
                        var obj = JSONObject.parseObject(data)
                        var data1 = obj.getJSONObject("data")
                        var sections1 = data1.getJSONArray("sections")


                        // Every section is parsed, but the when below posts only indices 0..2, so
                        // a fourth section is built and dropped. With fewer than three sections,
                        // the lists left without a section get no new value and keep the previous
                        // load's items.
                        for (i in 0 until sections1.size) {
                            var item1 = sections1.getJSONObject(i)
                            // A fresh list for each section, so every LiveData receives its own
                            // list object.
                            val data_items_list = ArrayList<XiaoshuoListModel>()
                            // A section with a books array is read directly; otherwise its ranks
                            // are flattened. A section with neither posts an empty list, which
                            // clears that row.
                            if (item1.containsKey("books")) {
                                var data_items = item1.getJSONArray("books")
                                for (j in 0 until data_items.size) {
                                    val item = data_items.getJSONObject(j)
                                    val book_id = item.getString("id")
                                    val image_link = item.getString("image_link")
                                    val title = item.getString("title")
                                    // Subtitle first, then score, then empty: an item with no
                                    // sub_title and a score of 8.5 gets "8.5分", and one with
                                    // neither key gets an empty string. When both keys are
                                    // present, sub_title wins.
                                    val text2: String
                                    if (item.containsKey("sub_title")) {
                                        text2 = item.getString("sub_title")
                                    } else {
                                        if (item.containsKey("score")) {
                                            text2 = item.getString("score") + "分"
                                        } else {
                                            text2 = ""
                                        }
                                    }
                                    // Author is optional; a missing key leaves the empty string in
                                    // place.
                                    var author = ""
                                    if (item.containsKey("author")) {
                                        author = item.getString("author")
                                    }
                                    // Arguments go in the order id, author, image link, title,
                                    // then the subtitle text. id, image_link and title are read
                                    // with no key check, and fastjson's getString gives null for
                                    // an absent key.
                                    val model = XiaoshuoListModel(
                                        book_id,
                                        author,
                                        image_link,
                                        title,
                                        text2
                                    )
                                    data_items_list.add(model)
                                }
                            } else {

                                // ranks is an array of arrays, and every inner array is appended
                                // in order to the one list for this section; for example, ranks
                                // [[a, b], [c]] gives the list a, b, c.
                                if (item1.containsKey("ranks")) {
                                    var data_ranks = item1.getJSONArray("ranks")
                                    for (k in 0 until data_ranks.size) {
                                        var data_items = data_ranks.getJSONArray(k)
                                        for (j in 0 until data_items.size) {
                                            val item = data_items.getJSONObject(j)
                                            val book_id = item.getString("id")
                                            val image_link = item.getString("image_link")
                                            val title = item.getString("title")
                                            val text2: String
                                            if (item.containsKey("sub_title")) {
                                                text2 = item.getString("sub_title")
                                            } else {
                                                if (item.containsKey("score")) {
                                                    text2 = item.getString("score") + "分"
                                                } else {
                                                    text2 = ""
                                                }
                                            }
                                            var author = ""
                                            if (item.containsKey("author")) {
                                                author = item.getString("author")
                                            }
                                            val model = XiaoshuoListModel(
                                                book_id,
                                                author,
                                                image_link,
                                                title,
                                                text2
                                            )
                                            data_items_list.add(model)
                                        }
                                    }

                                }

                            }
                            // The section's position, not any field inside it, decides which list
                            // it fills.
                            when (i) {
                                0 -> {
                                    list01.postValue(data_items_list)
                                }
                                1 -> {
                                    list02.postValue(data_items_list)
                                }
                                2 -> {
                                    list03.postValue(data_items_list)
                                }
                            }

                        }
                    } catch (e: Exception) {
                        // tryOnError delivers the error only while the stream is still open. After
                        // the first error, Observable.create marks the emitter disposed, so an
                        // error from the second request is dropped and a load shows at most one
                        // toast.
                        it.tryOnError(e)
                    }
                    // sections 0..2 fill list04..list06
                    try {
                        // Runs whether or not the first request failed, since its try is separate.
                        // Its posts go straight to the LiveData fields, so they still reach the UI
                        // after the stream has already ended with an error.
                        var data: String = XiaoshuoAnalysis().bookStore("2", "2")
                        var obj = JSONObject.parseObject(data)
                        var data1 = obj.getJSONObject("data")
                        var sections1 = data1.getJSONArray("sections")


                        for (i in 0 until sections1.size) {
                            var item1 = sections1.getJSONObject(i)
                            val data_items_list = ArrayList<XiaoshuoListModel>()
                            // This request reads only books; a section that carries ranks instead
                            // posts an empty list to its row.
                            if (item1.containsKey("books")) {
                                var data_items = item1.getJSONArray("books")
                                for (j in 0 until data_items.size) {
                                    val item = data_items.getJSONObject(j)
                                    val book_id = item.getString("id")
                                    val image_link = item.getString("image_link")
                                    val title = item.getString("title")
                                    val text2: String
                                    if (item.containsKey("sub_title")) {
                                        text2 = item.getString("sub_title")
                                    } else {
                                        if (item.containsKey("score")) {
                                            text2 = item.getString("score") + "分"
                                        } else {
                                            text2 = ""
                                        }
                                    }
                                    var author = ""
                                    if (item.containsKey("author")) {
                                        author = item.getString("author")
                                    }
                                    val model = XiaoshuoListModel(
                                        book_id,
                                        author,
                                        image_link,
                                        title,
                                        text2
                                    )
                                    data_items_list.add(model)
                                }
                            }
                            // Indices 0..2 map to list04..list06; any later section is dropped,
                            // and missing ones leave their lists as they were.
                            when (i) {
                                0 -> {
                                    list04.postValue(data_items_list)
                                }
                                1 -> {
                                    list05.postValue(data_items_list)
                                }
                                2 -> {
                                    list06.postValue(data_items_list)
                                }
                            }

                        }
                    } catch (e: Exception) {
                        // If the first request already failed, this error does not reach the error
                        // callback.
                        it.tryOnError(e)
                    }
                } else {

                    // sections 0..2 fill list01..list03
                    try {
                        // Same parsing as the cid 1 path with the other first argument to
                        // bookStore; the target lists are the same.
                        var data: String = XiaoshuoAnalysis().bookStore("1", "1")
                        var obj = JSONObject.parseObject(data)
                        var data1 = obj.getJSONObject("data")
                        var sections1 = data1.getJSONArray("sections")


                        for (i in 0 until sections1.size) {
                            var item1 = sections1.getJSONObject(i)
                            val data_items_list = ArrayList<XiaoshuoListModel>()
                            if (item1.containsKey("books")) {
                                var data_items = item1.getJSONArray("books")
                                for (j in 0 until data_items.size) {
                                    val item = data_items.getJSONObject(j)
                                    val book_id = item.getString("id")
                                    val image_link = item.getString("image_link")
                                    val title = item.getString("title")
                                    val text2: String
                                    if (item.containsKey("sub_title")) {
                                        text2 = item.getString("sub_title")
                                    } else {
                                        if (item.containsKey("score")) {
                                            text2 = item.getString("score") + "分"
                                        } else {
                                            text2 = ""
                                        }
                                    }
                                    var author = ""
                                    if (item.containsKey("author")) {
                                        author = item.getString("author")
                                    }
                                    val model = XiaoshuoListModel(
                                        book_id,
                                        author,
                                        image_link,
                                        title,
                                        text2
                                    )
                                    data_items_list.add(model)
                                }
                            } else {

                                // Same ranks flattening as in the cid 1 path, so one section list
                                // may hold books from several rank groups.
                                if (item1.containsKey("ranks")) {
                                    var data_ranks = item1.getJSONArray("ranks")
                                    for (k in 0 until data_ranks.size) {
                                        var data_items = data_ranks.getJSONArray(k)
                                        for (j in 0 until data_items.size) {
                                            val item = data_items.getJSONObject(j)
                                            val book_id = item.getString("id")
                                            val image_link = item.getString("image_link")
                                            val title = item.getString("title")
                                            val text2: String
                                            if (item.containsKey("sub_title")) {
                                                text2 = item.getString("sub_title")
                                            } else {
                                                if (item.containsKey("score")) {
                                                    text2 = item.getString("score") + "分"
                                                } else {
                                                    text2 = ""
                                                }
                                            }
                                            var author = ""
                                            if (item.containsKey("author")) {
                                                author = item.getString("author")
                                            }
                                            val model = XiaoshuoListModel(
                                                book_id,
                                                author,
                                                image_link,
                                                title,
                                                text2
                                            )
                                            data_items_list.add(model)
                                        }
                                    }

                                }

                            }
                            // As above, section 0 goes to list01, section 1 to list02, section 2
                            // to list03.
                            when (i) {
                                0 -> {
                                    list01.postValue(data_items_list)
                                }
                                1 -> {
                                    list02.postValue(data_items_list)
                                }
                                2 -> {
                                    list03.postValue(data_items_list)
                                }
                            }

                        }
                    } catch (e: Exception) {
                        it.tryOnError(e)
                    }
                    // sections 0..2 fill list04..list06
                    try {
                        // Second request of this path; like its cid 1 counterpart it reads only
                        // books, and it runs even after the first request failed.
                        var data: String = XiaoshuoAnalysis().bookStore("1", "2")
                        var obj = JSONObject.parseObject(data)
                        var data1 = obj.getJSONObject("data")
                        var sections1 = data1.getJSONArray("sections")


                        for (i in 0 until sections1.size) {
                            var item1 = sections1.getJSONObject(i)
                            val data_items_list = ArrayList<XiaoshuoListModel>()
                            if (item1.containsKey("books")) {
                                var data_items = item1.getJSONArray("books")
                                for (j in 0 until data_items.size) {
                                    val item = data_items.getJSONObject(j)
                                    val book_id = item.getString("id")
                                    val image_link = item.getString("image_link")
                                    val title = item.getString("title")
                                    val text2: String
                                    if (item.containsKey("sub_title")) {
                                        text2 = item.getString("sub_title")
                                    } else {
                                        if (item.containsKey("score")) {
                                            text2 = item.getString("score") + "分"
                                        } else {
                                            text2 = ""
                                        }
                                    }
                                    var author = ""
                                    if (item.containsKey("author")) {
                                        author = item.getString("author")
                                    }
                                    val model = XiaoshuoListModel(
                                        book_id,
                                        author,
                                        image_link,
                                        title,
                                        text2
                                    )
                                    data_items_list.add(model)
                                }
                            }
                            // Same index mapping to list04..list06 as in the cid 1 path.
                            when (i) {
                                0 -> {
                                    list04.postValue(data_items_list)
                                }
                                1 -> {
                                    list05.postValue(data_items_list)
                                }
                                2 -> {
                                    list06.postValue(data_items_list)
                                }
                            }

                        }
                    } catch (e: Exception) {
                        // A second failure in the same load is dropped here as well, so its posts
                        // simply do not happen and no extra toast appears.
                        it.tryOnError(e)
                    }

                }

                // Always reached in this branch, because both requests catch their own exceptions;
                // after a failure the stream has already ended with the error and this is ignored.
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {
                    // Same handler as the other path, on the main thread; it runs at most once per
                    // load, because tryOnError drops any later error.
                    LogUtils.d("失败")
                    ToastUtils.showShort("网络访问失败")
                },
                    {

                    }).let(disposables::add)
        }

    }

    /**
     * Called when the owner is finished with this model. clear disposes every bookStore
     * subscription added by loadData; after that, tryOnError no longer delivers, so no toast
     * appears for a load that fails once the screen is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
