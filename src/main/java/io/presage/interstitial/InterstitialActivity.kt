/*
 * Shows a queue of ads full screen, with the list passed as a serializable extra. launch chooses
 * the transparent subclass from the first ad only. onCreate builds the frame, the MRAID
 * controller, the web view and a hidden close button. Stored config, when present, sets
 * back-button handling, finishing on pause and the delay before the close button appears. Closing
 * relaunches the activity with the rest of the queue and finishes this one, and onDestroy reports
 * adClosed for the shown ad.
 */
package io.presage.interstitial

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton

import io.presage.R
import io.presage.common.network.models.Ad
import io.presage.common.profig.store.Profig
import io.presage.common.profig.store.ProfigStore
import io.presage.helper.AdHelper
import io.presage.mraid.MraidCommandHandler
import io.presage.mraid.MraidContainer
import io.presage.mraid.MraidEvent
import io.presage.mraid.MraidEventDispatcher
import io.presage.mraid.WebViewContainer
import io.presage.mraid.browser.MraidController

import java.util.ArrayList

open class InterstitialActivity : Activity(), MraidContainer {
    companion object {
        /**
         * An empty list starts nothing. The list is copied into an ArrayList so it can travel as a
         * Serializable extra.
         */
        fun launch(context: Context, ads: List<Ad>) {
            if (ads.isEmpty()) {
                return
            }
            val firstAd = ads.first()
            val intent = Intent(context, pickActivityClass(firstAd)).apply {
                putExtra("ad", ArrayList(ads))
            }
            context.startActivity(intent)
        }

        private fun pickActivityClass(ad: Ad): Class<*> {
            return when (ad.isTransparent) {
                true -> InterstitialTransparentActivity::class.java
                false -> InterstitialActivity::class.java
            }
        }
    }

    // needed for back button. False by default
    private var backPressAllowed = false

    private lateinit var webViewGateway: WebViewGateway
    private var mraidController: MraidController? = null
    private var currentAd: Ad? = null

    // frame for the webView and the close button.
    private lateinit var frame: FrameLayout
    private lateinit var closeAdButton: ImageButton
    private lateinit var webView: WebView

    /**
     * Defaults to true and is replaced by config when config exists.
     */
    private var finishOnPause = true

    private var adHelper = AdHelper()
    private var ads = mutableListOf<Ad>()

    private val handler = Handler()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        closeAdButton = ImageButton(this)

        // enable hardware acceleration for the window
        setupWindowFlags()

        // get ads from extras
        ads = intent.getSerializableExtra("ad") as MutableList<Ad>
        // Relies on a non-empty list, which launch ensures. The front of the queue is the ad shown
        // here.
        val ad = ads.first()
        applyOrientation(ad)

        // keep the displayed ad
        currentAd = ad

        // create layout
        frame = WebViewContainer(this)

        // mraid controller setup
        mraidController = MraidController.create(this, ad, MraidCommandHandler(), frame).apply {
            // Inside apply, this is the MraidController, so the gateway is bound to this
            // controller.
            webViewGateway = WebViewGateway.create(this@InterstitialActivity, this)
            webView = webViewGateway.createWebView(ad)

            // Uses "controller" as the name when the ad gives none.
            val name = if (ad.webViewName.isNotEmpty()) ad.webViewName else "controller"
            this.addWebView(name, webView)
        }

        // Without config, back press stays disabled, finishOnPause stays true and the close button
        // shows at once.
        val config: Profig? = ProfigStore.load(this)
        setupCloseButton()
        if (config != null) {
            backPressAllowed = config.isBackButtonEnabled
            finishOnPause = config.isFinishOnPause
            setupAppWebView(config, ad)
            // closeButtonDelay is in milliseconds; for example, 5000 shows the button after five
            // seconds. hideCloseButton can drop this pending callback.
            handler.postDelayed({
                showCloseButton()
            }, config.closeButtonDelay)
        } else {
            showCloseButton()
        }

        with(frame) {
            addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

        setContentView(frame)
    }

    private fun setupAppWebView(config: Profig, ad: Ad) {
        if (config.isAppWebViewEnabled && ad.isAppWebViewAllowed) {
            application
        }
    }

    @SuppressLint("RtlHardcoded")
    private fun setupCloseButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            closeAdButton.background = null
        } else {
            closeAdButton.setBackgroundResource(0)
        }

        closeAdButton.setImageResource(R.drawable.btn_presage_mraid_close)

        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)

        closeAdButton.layoutParams = params.apply {
            gravity = Gravity.RIGHT
        }

        // Notifies the gateway first, then starts the next ad if any, then closes this one.
        closeAdButton.setOnClickListener {
            webViewGateway.onCloseClicked()
            showNextAd()
           finish()
        }

        // Stays hidden until showCloseButton runs.
        closeAdButton.visibility = View.GONE

        frame.addView(closeAdButton, params)
    }

    override fun showCloseButton() {
        closeAdButton.visibility = View.VISIBLE
    }

    override fun hideCloseButton() {
        // Removes every pending message on the handler, including a delayed showCloseButton, so
        // the button does not reappear later.
        handler.removeCallbacksAndMessages(null)
        closeAdButton.visibility = View.GONE
    }

    override fun showNextAd() {
        // With three ads, the first is dropped and a new activity opens with the remaining two.
        // With one ad, nothing is launched and the caller's finish ends the sequence.
        if (ads.size > 1) {
            ads.removeAt(0)
            launch(this, ads)
        }
    }

    private fun setupWindowFlags() {
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
    }

    protected open fun applyOrientation(ad: Ad?) {
        // Any other value, or a null ad, leaves the orientation unchanged.
        if (ad?.orientation == "landscape") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (ad?.orientation == "portrait") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDestroy() {
        mraidController?.destroy()
        // A missing ad gives an empty id for the event and the listener removal.
        val adId = currentAd?.id ?: ""
        MraidEventDispatcher.dispatch(MraidEvent(adId, "adClosed"))
        MraidEventDispatcher.removeListener(adId)
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // The controller always sees the back press, but the activity closes only when config
        // allows it.
        mraidController?.onBackPressed()
        if (backPressAllowed) {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // A null controller counts as not keeping the activity open, so then only finishOnPause
        // decides.
        if ((mraidController?.keepsActivityOpen() != true) && finishOnPause) {
            finish()
        }
    }
}
