/*
 * Holds the bookshelf list as LiveData, which HomeFragment fills in onResume and observes.
 */
package net.garrano.xiaoshuo.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.garrano.xiaoshuo.model.XiaoshuoListModel

class HomeViewModel : ViewModel() {

    val list: MutableLiveData<MutableList<XiaoshuoListModel>> by lazy {
        MutableLiveData<MutableList<XiaoshuoListModel>>()
    }

}
