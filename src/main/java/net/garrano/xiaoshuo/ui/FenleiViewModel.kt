/*
 * Loads book categories off the main thread and publishes them through a LiveData list that the
 * category screen observes. The app's current source type picks which source is queried. Either
 * path runs in an RxJava Observable on the IO scheduler and delivers on the main thread. Each path
 * also registers its subscription, so onCleared can dispose it.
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
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import net.garrano.xiaoshuo.model.XiaoshuoClassifyModel
import net.garrano.xiaoshuo.tools.OneQINovel
import net.garrano.xiaoshuo.tools.XiaoshuoAnalysis

class FenleiViewModel : ViewModel() {
    /**
     * Created on first access and empty until a load emits, so observers see nothing before then.
     */
    val list: MutableLiveData<List<XiaoshuoClassifyModel>> by lazy {
        MutableLiveData<List<XiaoshuoClassifyModel>>()
    }
    // The running requests, disposed when the model is cleared.
    private val disposables = CompositeDisposable()

    fun loadData(){
        // Only ONLY_TWO uses OneQINovel; every other source type takes the JSON path below.
        if (XiaoshuoApp.instance!!.getSourceType() == SourceType.ONLY_TWO) {
            Observable.create<List<XiaoshuoClassifyModel>> {
                // Exceptions are caught inside create and handed to the error callback below, so
                // the list keeps its old value and the failure toast shows.
                try {
                    it.onNext(OneQINovel().getAllClassify())
                } catch (e: Exception) {
                    it.tryOnError(e)
                }
                // After an error this call is ignored because the emitter has already terminated;
                // on success it ends the stream after its single item.
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        list.postValue(it)

                    },
                    {
                        LogUtils.d("失败")
                        ToastUtils.showShort("网络访问失败")
                    }
                ).let(disposables::add)
        } else {
            // Fetches classifyList for "1" and then "2", flattening each response's
            // data.category_list[i].list arrays into one list; for example, groups of 3 and 4
            // items add 7 entries per request.
            Observable.create<List<XiaoshuoClassifyModel>> {
                try {
                    val list1 = ArrayList<XiaoshuoClassifyModel>()
                    val str = XiaoshuoAnalysis().classifyList("1")
                    // A missing data or category_list key yields null and a NullPointerException,
                    // which the catch routes to the error callback.
                    val obj = JSONObject.parseObject(str).getJSONObject("data").getJSONArray(
                        "category_list"
                    )
                    for (i in 0 until obj.size) {
                        // The TypeToken only supplies the generic List<XiaoshuoClassifyModel> type
                        // that fastjson binds each element to.
                        val mList = JSON.parseObject<List<XiaoshuoClassifyModel>>(
                            obj.getJSONObject(i).getJSONArray(
                                "list"
                            ).toJSONString(),
                            object : TypeToken<List<XiaoshuoClassifyModel>>() {}.type
                        )
                        list1.addAll(mList)
                    }
                    // A failure here discards the items already gathered from the first request,
                    // because onNext is reached only after both succeed.
                    val str2 = XiaoshuoAnalysis().classifyList("2")
                    val obj2 = JSONObject.parseObject(str2).getJSONObject("data").getJSONArray(
                        "category_list"
                    )
                    for (i in 0 until obj2.size) {
                        val mList = JSON.parseObject<List<XiaoshuoClassifyModel>>(
                            obj2.getJSONObject(i).getJSONArray(
                                "list"
                            ).toJSONString(),
                            object : TypeToken<List<XiaoshuoClassifyModel>>() {}.type
                        )
                        list1.addAll(mList)
                    }
                    it.onNext(list1)
                } catch (e: Exception) {
                    it.tryOnError(e)
                }
                it.onComplete()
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
                    }
                ).let(disposables::add)

        }

    }

    /**
     * Disposing the running subscriptions keeps their callbacks from updating list or showing
     * toasts after the model is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
