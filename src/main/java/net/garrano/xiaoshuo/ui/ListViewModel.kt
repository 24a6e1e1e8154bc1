/*
 * Loads pages of novel list entries on a background thread and publishes them through LiveData for
 * a screen to observe. loadData picks one of two sources by sourceType and builds each page inside
 * an RxJava Observable on the io scheduler. Results are handled on the main thread: page 1
 * replaces the list, and later pages are appended to it. loadingCache is raised while a fetch runs
 * and blocks requests for later pages during that time; hasMore is updated only by the OneQINovel
 * branch.
 */
package net.garrano.xiaoshuo.ui

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.garrano.xiaoshuo.model.XiaoshuoListModel
import net.garrano.xiaoshuo.tools.OneQINovel
import net.garrano.xiaoshuo.tools.XiaoshuoAnalysis
import java.util.ArrayList
import java.util.Collections

class ListViewModel : ViewModel() {

    /**
     * Holds every entry loaded so far; later pages are added in place to the stored list object,
     * which is then posted again.
     */
    val list:MutableLiveData<List<XiaoshuoListModel>> by lazy{
        MutableLiveData<List<XiaoshuoListModel>>()
    }

    val hasMore:MutableLiveData<Boolean> by lazy{
        MutableLiveData<Boolean>()
    }

    /**
     * True from the start of a background fetch until the next, error or completion handler posts
     * false.
     */
    val loadingCache:MutableLiveData<Boolean> by lazy{
        MutableLiveData<Boolean>()
    }

    //加载数据
    fun loadData(cid:String,type:String,page:Int,sourceType:Int) {

        // Only pages above 1 are refused while loading, so a page-1 refresh always starts a new
        // fetch; e.g. page=3 with loadingCache true returns without any request.
        if(page > 1 && loadingCache.value ==true){
            return
        }

        if(sourceType==0) {
            //网络获取
            Observable.create(ObservableOnSubscribe<List<XiaoshuoListModel>> {

                try {
                    loadingCache.postValue(true)
                    val json:String
                    // A cid of "0" is sent to novelList as category "1"; e.g. cid="0", page=2
                    // gives novelList(type,"1","2","-99","-99","5").
                    if(TextUtils.equals(cid,"0")){
                        json = XiaoshuoAnalysis().novelList(type,"1",page.toString(), "-99", "-99", "5")
                    }else {
                        json = XiaoshuoAnalysis().novelList(type, cid, page.toString(), "-99", "-99", "5")
                    }
                    val data: JSONObject = JSONObject.parseObject(json)
                    // A reply without data.books throws here, and the catch sends the failure to
                    // the error handler, which shows the toast.
                    val books: JSONArray = data.getJSONObject("data").getJSONArray("books")

                    val list: MutableList<XiaoshuoListModel> = ArrayList()

                    books.indices.forEach {
                        var item: JSONObject = books.getJSONObject(it)
                        list.add(
                            XiaoshuoListModel(
                                item.getString("id"),
                                "",
                                item.getString("image_link"),
                                item.getString("title"),
                                item.getString("sub_title")
                            ).apply {
                                intro = item.getString("intro")
                            }
                        )
                    }
                    // The shuffle only reorders entries within one page; pages are still appended
                    // in request order.
                    Collections.shuffle(list)
                    it.onNext(list)
                }catch (e:Exception){
                    // Once tryOnError has delivered the error, the emitter ignores the onComplete
                    // that follows, so only the error handler runs.
                    it.tryOnError(e)
                }
                it.onComplete()
            })
                .subscribeOn(Schedulers.io()) //切换到io线程
                .observeOn(AndroidSchedulers.mainThread()) //监听到主线程
                .subscribe({

                    if(page ==1){
                        list.postValue(it)
                    }else{
                        // If no page has been stored yet, value is null, nothing is appended and
                        // null is posted; e.g. 10 stored entries plus 10 new ones become 20.
                        val value = list.value as MutableList<XiaoshuoListModel>?
                        value ?.addAll(it)
                        list.postValue(value)
                    }

                    // Both this handler and the completion handler clear the flag, so a later page
                    // can be requested again.
                    loadingCache.postValue(false)
                }, {
                    LogUtils.d("失败")
                    loadingCache.postValue(false)
                    ToastUtils.showShort("网络访问失败");
                }, {
                    // Completion clears the loading flag as well.
                    loadingCache.postValue(false)
                })
        }else {
            //OneQINovel 数据源

            Observable.create(ObservableOnSubscribe<List<XiaoshuoListModel>>{
                try{
                    loadingCache.postValue(true)

                    val list = OneQINovel().getItemList(cid,type,page);
                    // An empty page, or a thrown exception, sets hasMore to false; any entries set
                    // it to true.
                    if(list .isEmpty()){
                        hasMore.postValue(false);
                    }else{
                        hasMore.postValue(true);
                    }

                    it.onNext(list)
                }catch (e:Exception){
                    it.tryOnError(e)
                    hasMore.postValue(false);
                }
                it.onComplete()

            })  .subscribeOn(Schedulers.io()) //切换到io线程
                .observeOn(AndroidSchedulers.mainThread()) //监听到主线程
                .subscribe({

                    if(page ==1){
                        list.postValue(it)
                    }else{
                        val value = list.value as MutableList<XiaoshuoListModel>?
                        value ?.addAll(it)
                        list.postValue(value)
                    }

                    loadingCache.postValue(false)
                }, {
                    LogUtils.d("失败")
                    loadingCache.postValue(false)
                    ToastUtils.showShort("网络访问失败");
                }, {
                    loadingCache.postValue(false)
                })
        }


    }
}
