/*
 * Runs one ad flow. onCreate sets the layout and launches initMobileAds on a main scope, which
 * onDestroy cancels. With no network it toasts and finishes. Otherwise the MobileAds.a callback
 * calls loadAd, which hands AdLoadListener to c_2.b. Every error path shows a toast and finishes,
 * and only the reward callback activates an item through RewardManager.
 */
package io.github.welvotec.associativeswipe.ui.screens.ad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import c7.b_2
import c7.c_2
import c7.d_2

import com.google.android.gms.ads.MobileAds

import io.github.welvotec.associativeswipe.R

import k6.f_2
import k6.l_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import network.NetworkUtils
import rewards.RewardManager
import utils.showToast

class AdActivity : Activity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start it from a Context that is not an Activity.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, AdActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }

    private val scope: CoroutineScope = MainScope()
    private val adLoadListener = AdLoadListener()
    private val adEventListener = AdEventListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad)

        scope.launch { initMobileAds() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any coroutine still pending from onCreate once the activity is destroyed.
        scope.cancel()
    }

    private fun initMobileAds() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(this, R.string.ad_no_internet_connection)
            finish()
            return
        }

        MobileAds.a(this) {
            loadAd(this, it)
        }
    }

    private fun loadAd(activity: AdActivity, initializationStatus: q6.b_2) {
        val adRequest = f_2.a_2().c()
        c_2.b(activity, getString(R.string.ad_unit_id), adRequest, adLoadListener)
    }

    private inner class AdLoadListener : d_2() {
        override fun a(loadAdError: l_2) {
            showToast(this@AdActivity, R.string.loading_ad_error_text)
            finish()
        }

        override fun b(ad: c_2) {
            // Attaches adEventListener, whose b and c both finish the activity. It then passes d a
            // callback that activates the item and shows a toast.
            ad.c(adEventListener)
            ad.d(this@AdActivity) { showActivatedMessage(this@AdActivity, it) }
        }

        private fun showActivatedMessage(activity: AdActivity, rewardedItem: b_2) {
            RewardManager.getInstance().activateItem()
            showToast(activity, R.string.item_activated_text)
        }
    }

    private inner class AdEventListener : k6.k_2() {
        override fun b() {
            finish()
        }

        override fun c(adError: k6.a_2) {
            showToast(this@AdActivity, R.string.loading_ad_error_text)
            finish()
        }
    }
}
