/*
 * Holds the popularity value for the mine page as LiveData. Observers subscribe through
 * getPopularity, and each getUserPopularity call triggers one request whose success replaces the
 * value.
 */
package com.quatatec.earnsdk.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quatatec.commoncore.http.callback.ApiCallback
import com.quatatec.commoncore.http.exception.ApiException
import com.quatatec.earnsdk.entity.RewardInfo
import com.quatatec.earnsdk.http.HttpApi

/**
 * The mine page's data: the user's popularity, read from the piggy-bank detail that carries it.
 */
class MineViewModel : ViewModel() {
    private val popularity = MutableLiveData<Int>()

    /**
     * Exposed as read-only LiveData, so only this model changes the value.
     */
    fun getPopularity(): LiveData<Int> = popularity

    fun getUserPopularity() {
        HttpApi.getQianguanInfo(object : ApiCallback<RewardInfo>() {
            override fun onSuccess(data: RewardInfo) {
                // Set through value rather than postValue, which needs onSuccess to run on the
                // main thread.
                popularity.value = data.popularity
            }

            // A failed request leaves the last value in place, and observers get no update.
            override fun onFailure(e: ApiException?, code: String?, message: String?) {
            }
        })
    }
}
