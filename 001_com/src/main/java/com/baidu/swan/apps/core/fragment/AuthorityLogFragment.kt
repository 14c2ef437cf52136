/*
 * Shows a paged list of permission log entries. onViewCreated calls loadLogs, which resets the
 * list and page and checks the network. It then requests page 0 from PermissionLogRequester and,
 * on the UI thread, appends the items and shows one of four states: the network error view, the
 * empty view, the load-more footer or the no-more footer. loadMoreLogs fetches currentPage when a
 * footer tap or idle scrolling reaches the last row. currentPage is shared by both loaders: 0 is
 * the first page requested and also the marker that blocks further loads.
 */
package com.baidu.swan.apps.core.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.baidu.swan.apps.R
import com.baidu.swan.apps.res.ui.CommonEmptyView
import com.baidu.swan.apps.res.ui.NetworkErrorView
import loading.LoadingViewHelper
import network.NetworkUtils
import swan.embed.page.PageType
import permissionlog.PermissionLogData
import permissionlog.PermissionLogItem
import permissionlog.PermissionLogRequester
import app.document.util.ThreadUtils

class AuthorityLogFragment(containerType: PageType) :
    SwanAppBaseFragment(containerType) {
    /**
     * Holds the loading view, the empty view and the network error view as overlays above the
     * list.
     */
    private var containerLayout: FrameLayout? = null
    private var emptyView: CommonEmptyView? = null
    private var networkErrorView: NetworkErrorView? = null
    private var footerHolder: LoadMoreFooter? = null
    /**
     * Reads logItems directly, so each change to that list is followed by notifyDataSetChanged.
     */
    private var adapter: BaseAdapter? = null

    /**
     * 权限日志列表数据。
     */
    private val logItems: ArrayList<PermissionLogItem> = arrayListOf()

    /**
     * 真实使用的起始页。0 表示没有更多数据了。
     */
    private var currentPage = 0

    /**
     * Cached row views, stored as the row's tag so recycled rows skip findViewById.
     */
    private class LogItemHolder(view: View) {
        var titleView: TextView? = view.findViewById(R.id.log_item_tv_title)
        var timeView: TextView? = view.findViewById(R.id.log_item_tv_time)
    }

    /**
     * Footer with two states: tappable "load more", or a non-clickable final text.
     */
    private class LoadMoreFooter(view: View, val loadMoreClickListener: View.OnClickListener) {

        private val footerView: View =
            View.inflate(view.context, R.layout.swanapp_authority_log_fragment_footer, null)

        val footerText: TextView? = footerView.findViewById(R.id.log_footer_text)

        /**
         * Drops the click listener so that taps on the final footer do nothing.
         */
        fun showNoMoreState() {
            footerView.visibility = View.VISIBLE
            footerView.setOnClickListener(null)
            footerText?.setText(R.string.aiapps_setting_privacy_log)
        }

        fun showLoadMore() {
            footerView.visibility = View.VISIBLE
            footerView.setOnClickListener(loadMoreClickListener)
            footerText?.setText(R.string.aiapps_setting_load_more)
        }

        fun getFooterView(): View {
            return footerView
        }

        /**
         * The footer stays attached to the list and only stops taking space.
         */
        fun hide() {
            footerView.visibility = View.GONE
        }
    }

    override fun initActionBar(contentView: View?) {
        initActionBarViews(contentView)
        setActionBarBackgroundColor(Color.WHITE)
        setActionBarFrontColor(Color.BLACK)
        setActionBarTitle(getHostResources().getString(R.string.swan_app_permission_log))
        setActionBarRightZoneVisible(true)
        setActionBarBackVisible(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView: View = inflater.inflate(R.layout.swanapp_authority_log_fragment, container, false)
        // Looked up before initListView, because that method adds its overlays into this layout;
        // if it is null, the overlays are never attached.
        containerLayout = contentView.findViewById<View>(R.id.container) as FrameLayout?
        initActionBar(contentView)
        initListView(contentView)
        val rootView: View = if (isImmersionEnabled()) wrapImmersionLayout(contentView) else contentView

        return enableSliding(rootView, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadLogs()
    }

    private fun initListView(contentView: View) {
        adapter = createAdapter()
        // Throws if the inflated layout has no list with this id.
        val listView = contentView.findViewById<ListView>(R.id.authority_log_list)!!
        listView.adapter = adapter
        footerHolder = LoadMoreFooter(contentView, View.OnClickListener { loadMoreLogs() })

        listView.addFooterView(footerHolder!!.getFooterView())
        // Hidden until the first page decides which footer state applies.
        footerHolder?.hide()
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // count includes the footer, so reaching the footer triggers a load. Example: 20
                // items plus the footer gives count 21, and a last visible position of 20 calls
                // loadMoreLogs, which returns at once if currentPage is 0.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                    view.lastVisiblePosition == view.count - 1
                ) {
                    loadMoreLogs()
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            }
        })

        // Init the empty list view.
        emptyView = CommonEmptyView(contentView.context)
        // Shared by both overlays so each fills the container.
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        emptyView!!.setIcon(R.drawable.swanapp_error_page_no_info)
        emptyView!!.setTitle(R.string.aiapps_setting_no_privacy_log)
        containerLayout?.addView(emptyView, layoutParams)
        emptyView!!.visibility = View.GONE

        networkErrorView = NetworkErrorView(contentView.context)
        // Retry reruns the full first-page load, not just the failed page.
        networkErrorView!!.setReloadClickListener { loadLogs() }
        containerLayout?.addView(networkErrorView, layoutParams)
        networkErrorView!!.visibility = View.GONE
    }

    private fun loadLogs() {
        // The list is cleared and the page reset before the network check, so going offline leaves
        // an empty list behind the error view.
        LoadingViewHelper.showLoadingView(hostView.getHostActivity(), containerLayout)
        logItems.clear()
        adapter?.notifyDataSetChanged()
        currentPage = 0
        if (!NetworkUtils.isNetworkConnected()) {
            LoadingViewHelper.removeLoadingView(containerLayout)
            networkErrorView?.visibility = View.VISIBLE
            return
        }

        networkErrorView?.visibility = View.GONE
        // The callback hops to the UI thread before touching views or logItems.
        PermissionLogRequester.requestLogs(currentPage) { logData: PermissionLogData? ->
            ThreadUtils.runOnUiThread {
                LoadingViewHelper.removeLoadingView(containerLayout)
                // A null result keeps the current page, which is 0 here.
                currentPage = logData?.nextPage() ?: currentPage
                if (logData != null) {
                    val items = logData.items()
                    if (items != null) {
                        logItems.addAll(items)
                    }
                }
                adapter?.notifyDataSetChanged()
                // Order matters: a null result means error; zero items overall shows the empty
                // view; otherwise hasMore picks between the two footer states. Both end states
                // reset the page to 0 to stop scroll-triggered loads.
                if (logData == null) {
                    networkErrorView?.visibility = View.VISIBLE
                } else if (logItems.isEmpty()) {
                    emptyView?.visibility = View.VISIBLE
                    currentPage = 0
                } else if (logData.hasMore()) {
                    footerHolder?.showLoadMore()
                } else {
                    footerHolder?.showNoMoreState()
                    currentPage = 0
                }
            }
        }
    }

    private fun loadMoreLogs() {
        // Also blocks load-more while loadLogs' own request is pending, since loadLogs set the
        // page to 0.
        if (currentPage <= 0) {
            return
        }

        // Captured so the response can be matched against the page that was asked for.
        val loadPage = currentPage
        PermissionLogRequester.requestLogs(loadPage) { logData: PermissionLogData? ->
            ThreadUtils.runOnUiThread {
                // Drops stale responses. If loadLogs reset the page, or an earlier response
                // already advanced currentPage (for example from 2 to 3), a second response for
                // page 2 is ignored.
                if (loadPage != currentPage) {
                    return@runOnUiThread
                }
                currentPage = logData?.nextPage() ?: currentPage
                if (logData != null) {
                    val items = logData.items()
                    if (items != null) {
                        logItems.addAll(items)
                    }
                }

                adapter?.notifyDataSetChanged()
                // A failed or final page switches to the no-more footer; with the page at 0,
                // scrolling no longer retries it.
                if (logData == null || !logData.hasMore()) {
                    footerHolder?.showNoMoreState()
                    currentPage = 0
                }
            }
        }
    }

    override fun isSlidable(ev: MotionEvent?): Boolean {
        return true
    }

    override fun handleBackPressed(): Boolean {
        return false
    }

    override fun isShadowEnabled(): Boolean {
        return false
    }

    override fun isTabFragment(): Boolean {
        return false
    }

    override fun refreshActionBar() {
        // do nothing
    }

    override fun onActionBarSettingPressed() {
        // do nothing
    }

    private fun createAdapter(): BaseAdapter {
        return object : BaseAdapter() {
            override fun getCount(): Int {
                return logItems.size
            }

            override fun getItem(position: Int): Any {
                return logItems[position]
            }

            override fun getItemId(position: Int): Long {
                // Ids come from the item's hashCode, so equal items share an id.
                return getItem(position).hashCode().toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                var contentView: View? = convertView
                if (contentView == null) {
                    contentView = View.inflate(
                        hostView.context,
                        R.layout.swanapp_authority_log_fragment_item,
                        null
                    )
                }
                // A recycled row normally carries its holder already; a new row gets one built and
                // tagged.
                var holder: LogItemHolder? = contentView.getTag() as? LogItemHolder
                if (holder == null) {
                    holder = LogItemHolder(contentView)
                }
                contentView!!.tag = holder
                val item: PermissionLogItem = logItems[position]

                holder.titleView?.text = item.title()
                holder.timeView?.text = item.time()
                return contentView
            }
        }
    }

    companion object {
        /**
         * Factory that passes the page type straight to the constructor.
         */
        fun newInstance(containerType: PageType): AuthorityLogFragment {
            return AuthorityLogFragment(containerType)
        }
    }
}
