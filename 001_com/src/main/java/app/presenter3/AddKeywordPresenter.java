/*
 * Drives a screen of recommended keywords: loads pages of items through AoDetailLoader into a
 * CountingKeywordListAdapter wrapped by an AnimateDismissAdapter, and submits the checked items as
 * a fast-add request. loadInitialPage has to produce a non-empty first page before loadNextPage,
 * submitKeywords or dismissItems do anything, because each returns early while the adapter is
 * null. Paging results and check changes go to the optional ResultListener and StateListener.
 * After a submission, the items that were added are animated out of the list and the view gets
 * counts and summary strings. When a submission fails, the bracketed index in each Failure's
 * position string marks which checked item failed.
 */
package app.presenter3;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;
import com.baidu.commonlib.melvilix.bean.ao.FastAddKeywordsRequest;
import com.baidu.commonlib.melvilix.bean.ao.GetAoDetailResponse;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.melvilix.bean.ao.AoUtils;
import com.baidu.fengchaolib.R;
import com.haarman.listviewanimations.itemmanipulation.AnimateDismissAdapter;
import com.haarman.listviewanimations.itemmanipulation.OnDismissCallback;

import app.callback.ReportListView;
import app.intellect.model.CampaignDetail;
import ui.adapter.CountingKeywordListAdapter;
import ui.adapter.KeywordListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 *  Add some key words
 */
public class AddKeywordPresenter implements ApiRequestListener, KeywordListAdapter.OnItemCheckListener {
    /**
     * the data listener callback.
     */
    public interface ResultListener{
        /**
         * callback after the item has changed.
         *
         * @param hasNextPage  has the net page ?
         * @param isResultNull is the result null
         */
        void onResult(boolean hasNextPage, boolean isResultNull);

        /**
         * callback when system abnormal.
         *
         * @param requestCode the code of the request
         * @param header the header information
         */
        void onError(int requestCode, ResHeader header);

        /**
         * callback when the network time out.
         *
         * @param requestCode the code of the request
         * @param timeOut the time out duration
         */
        void onIOException(int requestCode, long timeOut);
    }

    /**
     * the state listener callback.
     */
    public interface StateListener{
        /**
         * callback when the selection of item has changed.
         *
         * @param checked the selected state
         * @param position the item position
         */
        void onStateChanged(boolean checked, int position);
    }

    /** the tag value*/
    public static final String TAG = "AddKeywordPresenter";

    //removes the dismissed positions from the adapter
    public class ItemDismissCallback implements OnDismissCallback {
        /**
         * Runs once the dismiss animation ends and removes those positions from the counting
         * adapter. It returns if loadInitialPage has meanwhile cleared the adapter.
         */
        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {

            if( getAdapter() == null ){
                return ;
            }
            getAdapter().removePositions(reverseSortedPositions);
        }
    }
    //load and refresh
    public ApiRequestListener listener;
    //handle the api request
    public MelvilixAPIRequest apiRequest;
    /**
     * Null until an initial load returns at least one item, and rebuilt on every loadInitialPage;
     * paging, submission and dismissal all depend on it.
     */
    public CountingKeywordListAdapter adapter;
    /** the page size.*/
    public static final int PAGE_SIZE = 20;
    //get the detail information
    public static final int PAGE_TYPE = 5;
    //whether the initial page is being loaded
    public boolean loading = false;
    /**
     * Passed with every page load, initial or next, so all page requests share this code.
     */
    public static final int REQUEST_CODE = 505;
    public ReportListView view;
    /**
     * Created together with adapter in the same success callback, so both are null or both set.
     */
    public AnimateDismissAdapter<DetailResItem> dismissAdapter ;

    /**
     * Optional listeners; each callback checks them for null before use, so they may be cleared at
     * any time.
     */
    public StateListener stateListener;
    public ResultListener resultListener;

    /**
     * the construction methed
     *
     * @param view the ReportListView instance
     */
    public AddKeywordPresenter(ReportListView view) {
        // The view supplies the context for the API request object and for every later page
        // loader.
        this.view = view;
        apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    /**
     * clear the checked listener.
     */
    public void clearStateListener(){
        stateListener = null;
    }

    /**
     * Description: clear the listener
     */
    public void clearResultListener(){
        resultListener = null;
    }

    /**
     * load the initial page from the server.
     *
     * @param key the key of filter
     */
    public void loadInitialPage( final String key) {
        // A second call is ignored until the pending initial load reports success, error or
        // timeout; each of those paths resets the flag.
        if (loading) {
            return;
        }
        loading = true;
        view.loadingProgress();
        // Detaches the old adapter's check callback before dropping it, so a discarded adapter can
        // no longer reach stateListener. Nulling both adapters also turns loadNextPage and
        // submitKeywords into no-ops until new data arrives.
        if (adapter != null) {
            adapter.clearCheckedListener();
        }
        adapter = null;
        dismissAdapter = null;
        listener = new ApiRequestListener(){
            @Override
            public void onError(int requestCode, ResHeader resHeader) {
                // Hides the waiting dialog, informs the view and then resultListener, and clears
                // loading so a retry is possible.
                view.hideWaitingDialog();
                view.onError(requestCode, resHeader);
                if( resultListener != null){
                    resultListener.onError(requestCode, resHeader);
                }
                loading = false;
            }

            @Override
            public void onIOException(int requestCode, long errorCode) {
                // Timeouts take the same path as errors, passing the request code and the reported
                // value through unchanged.
                view.hideWaitingDialog();
                view.onIOException(requestCode, errorCode);
                if( resultListener != null){
                    resultListener.onIOException(requestCode, errorCode);
                }
                loading = false;
            }

            @Override
            public void onSuccess(int requestCode, Object responseObject) {
                GetAoDetailResponse dataResponse = (GetAoDetailResponse) responseObject;

                // An empty or missing item list reports (no next page, result empty) and refreshes
                // the report. Adapter stays null, so later paging does nothing.
                if(dataResponse.getDetailresitems() == null
                        || dataResponse.getDetailresitems().size() == 0) {
                    if( resultListener!= null){
                        resultListener.onResult(false,true);
                    }
                    view.refreshReport();
                    loading = false;
                    return;
                }
                else if(dataResponse.getDetailresitems().size() < PAGE_SIZE){
                    if( resultListener!= null){
                        resultListener.onResult(false,false);
                    }
                }
                else {
                    if( resultListener!= null){
                        resultListener.onResult(true,false);
                    }
                }

                // The filter key becomes the adapter's label, and loadNextPage reads it back with
                // getLabel so later pages use the same filter.
                adapter = new CountingKeywordListAdapter(view.getApplicationContext(),key);
                adapter.setCheckedListener(AddKeywordPresenter.this);
                adapter.addAll(dataResponse.getDetailresitems());
                // The dismiss wrapper sends finished animations to ItemDismissCallback, which
                // removes the positions from this adapter.
                dismissAdapter = new AnimateDismissAdapter<DetailResItem>(adapter, new ItemDismissCallback());
                view.showErrorResult();
                view.hideWaitingDialog();
                loading = false;
            }
        };
        // Asks for items 0 through PAGE_SIZE - 1, so both bounds are inclusive and the first page
        // covers 20 items.
        new AoDetailLoader( view.getApplicationContext(),
                listener, PAGE_TYPE, REQUEST_CODE ,key )
                .queryAoDetail("199",
                            String.valueOf(0), String.valueOf(PAGE_SIZE - 1));
    }

    /**
     * Description: dismiss dialog progress
     */
    public void dismissProgress(){
        // Despite the method name, the only effect is clearing the view's report.
        view.clearReport();
    }

    @Override
    public void onItemChecked(boolean isChecked, int position) {
        // Called by the adapter for each check change; it only forwards the new state and position
        // to stateListener when one is set.
        if(stateListener != null){
            stateListener.onStateChanged(isChecked, position);
        }
    }


    /**
     * load the next page from the server.
     */
    public void loadNextPage() {
        // Paging needs the adapter from a successful initial load, because the adapter supplies
        // both the label and the start offset.
        if (adapter == null)
            return;
        // Replacing listener makes any earlier next-page request that is still in flight stale.
        // Its onSuccess sees listener != this and drops the result, so two overlapping requests
        // cannot both append.
        listener = new ApiRequestListener(){
            @Override
            public void onError(int requestCode, ResHeader resHeader) {
                // Unlike the initial load, next-page failures leave the waiting dialog and the
                // loading flag alone.
                view.onError(requestCode, resHeader);
                if( resultListener != null){
                    resultListener.onError(requestCode, resHeader);
                }
            }

            @Override
            public void onIOException(int requestCode, long errorCode) {
                view.onIOException(requestCode, errorCode);
                if( resultListener != null){
                    resultListener.onIOException(requestCode, errorCode);
                }
            }

            @Override
            public void onSuccess(int requestCode, Object responseObject) {
                if (listener != this) return;
                GetAoDetailResponse dataResponse = (GetAoDetailResponse) responseObject;
                // New items are appended before the page size is checked, so the adapter count
                // below already includes them.
                adapter.addAll(dataResponse.getDetailresitems());
                adapter.notifyDataSetChanged();

                // A short or missing page ends paging. isResultNull is true only when the adapter
                // holds nothing at all after the append.
                if(dataResponse.getDetailresitems() == null
                        || dataResponse.getDetailresitems().size() < PAGE_SIZE) {
                    if( resultListener != null){
                        resultListener.onResult(false, adapter.getCount() == 0);
                    }
                }else{
                    if( resultListener != null){
                        resultListener.onResult(true, false);
                    }
                }

            }
        };
        // The range starts at the number of items already added. For example, with 20 added it
        // asks for "20" through "39".
        new AoDetailLoader( view.getApplicationContext(), listener,
                PAGE_TYPE, REQUEST_CODE , adapter.getLabel())
                .queryAoDetail("200",
                        String.valueOf(adapter.getAddedCount()),
                        String.valueOf(adapter.getAddedCount() + PAGE_SIZE - 1));

    }

    /**
     * update the item content.
     *
     * @param addedCount do nothing
     * @param position do nothing
     * @param aoDetail resultItems
     */
    public void updateKeywordItem(int addedCount, int position,
                                  CampaignDetail aoDetail) {

        // Writes values from aoDetail into the key/value entries of the list item at the position
        // given by aoDetail's rank.
        if( aoDetail == null ){
            return;
        }
        String wordid =  aoDetail.getTitle();
        String planId =  aoDetail.getPlanName();
        String planName =  aoDetail.getPlanId();
        String unitId =  aoDetail.getUnitName();
        String unitName =  aoDetail.getKeyword();
        String matchType =  aoDetail.getUrl();
        String wordCtrl = aoDetail.getRegion();
        String bid = aoDetail.getDevice();
        aoDetail.getBidType();
        // The rank is used directly as the list position to update.
        int pos = aoDetail.getRank();

        KeywordListAdapter listAdapter = getAdapter();
        // Out-of-range positions are ignored. For example, with 5 items, pos 5 fails because 4 <
        // 5.
        if( listAdapter == null || listAdapter.getCount() - 1 < pos ){
            return ;
        }

        List<StringMapItemType> datas =  ((DetailResItem) listAdapter.getItem(pos)).getDatas();
        boolean hasWordCtrl = false;
        // Walks the item's entries and overwrites each known key with the matching value read
        // above; unknown keys are left alone.
        for( int j = 0; j < datas.size(); j++ ) {
            StringMapItemType stringType = datas.get(j);
            if ( "wordid".equals(stringType.getKey()) ) {
                // If the item already has a different word id, the row at pos belongs to another
                // keyword and the loop stops without touching later entries.
                if( stringType.getValue() != null && !stringType.getValue().equals(wordid)){
                    return ;
                }
                stringType.setValue(wordid);
            }
            else if ( "recmplanid".equals(stringType.getKey()) ) {
                stringType.setValue(planId);
            }
            else if ( "recmplanname".equals(stringType.getKey()) ) {
                stringType.setValue(planName);
            }
            else if ( "recmunitid".equals(stringType.getKey()) ) {
                stringType.setValue(unitId);
            }
            else if ( "recmunitname".equals(stringType.getKey()) ) {
                stringType.setValue(unitName);
            }
            else if ( "recmwmatch".equals(stringType.getKey()) ) {
                stringType.setValue(matchType);
            }
            else if ( "recmwctrl".equals(stringType.getKey()) ) {
                stringType.setValue(wordCtrl);
                // Records that the item already had this entry, so none is appended below.
                hasWordCtrl = true;
            }
            else if ( "recmbid".equals(stringType.getKey()) ) {
                stringType.setValue(bid);
            }
        }
        //add the recmwctrl entry when the item has none
        if(!hasWordCtrl && !TextUtils.isEmpty(wordCtrl)){
            // Appends the entry only when the item lacked it and the new value is non-empty.
            StringMapItemType stringType = new StringMapItemType();
            stringType.setKey("recmwctrl");
            stringType.setValue(wordCtrl);
            datas.add(stringType);
        }
        // Highlighting is only switched on here, never off.
        if( !listAdapter.isHighlighted(pos) && aoDetail.isEnabled() ) {
            listAdapter.setHighlighted(aoDetail.isEnabled(), pos);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Description:dismiss items
     * @param items items to remove
     */
    public void dismissItems(List<DetailResItem> items){

        // Does nothing before an initial load has built both adapters.
        if( dismissAdapter  == null || adapter == null){
            return;
        }
        // The adapter reports the positions of the given items, and the animation runs only when
        // at least one was found. The actual removal happens later in ItemDismissCallback.
        List<Integer> result =  adapter.removeItems(items);
        if(result != null && result.size() > 0){
            dismissAdapter.animateDismiss(result);
        }
    }

    /**
     * submit the key words to server.
     *
     * @param matchType the match type
     * @param adid the id of ad
     */
    public void submitKeywords(final String adid, final int matchType) {
        // Nothing is sent without an adapter or without at least one checked item. checked is kept
        // final so every callback works on the same submitted list.
        if (getAdapter() == null) {
            return;
        }
        final List<DetailResItem> checked = getAdapter().getCheckedItems();
        if (checked == null || checked.isEmpty()) {
            return;
        }
        view.loadingProgress();
        //提交的关键词和匹配模式的请求内容
        FastAddKeywordsRequest syncAddKeywordsRequest = new FastAddKeywordsRequest();
        // The match type and the checked items are converted into the request's item list; failure
        // positions in the response index into this same checked list.
        syncAddKeywordsRequest.setItem(AoUtils.convertToQualifiedWordList(matchType,checked));
        apiRequest.fastAddKeywordsOfAO( adid, new ApiRequestListener() {
            @Override
            public void onError(int requestCode, ResHeader resHeader) {
                // Failures with code 8606 or 9013 end handling with a generic toast; no items are
                // dismissed and no report is shown.
                if( hasBlockingFailure(resHeader) ){
                    view.hideWaitingDialog();
                    view.setToastMessage(R.string.system_errror);
                    return ;
                }
                Context context = DataManager.getInstance().getContext();
                List<Failure> failures = resHeader.getFailures();
                // Shows a specific toast for the first failure with code 901308 or 9013003 and
                // stops there, so at most one such toast appears.
                for( int i = 0; failures != null && i < failures.size(); i++  ) {
                    Failure failure = failures.get( i );
                    if ( failure != null && failure.getCode() == 901308 ) {
                        ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                                context.getString(R.string.account_type_m_toast));
                        break;
                    }else if( failure != null && failure.getCode() == 9013003 ) {
                        ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                                context.getString(R.string.errorcode_9013));
                        break;
                    }
                }
                // Checked items not named by a failure position count as added: they are counted,
                // dismissed and reported alongside the failed names and messages.
                List<DetailResItem> remainingItems = removeFailedItems(resHeader, checked);
                int newCount = remainingItems.size();
                int noAddCount = countFailedWords(resHeader);
                String failedWords = buildFailedWordNames(resHeader, checked);
                String errorMessage =  buildErrorMessage(resHeader);
                boolean hasZeroUnit = hasZeroUnitId(remainingItems);
                boolean intellect_need_new_unit_hint = apiRequest.getIntellectNeedNewUnitHint();
                // The zero-unit hint is shown only when a remaining item has unit id "0" and the
                // request object's flag is also set.
                boolean hasZeroUnitId =  hasZeroUnit && intellect_need_new_unit_hint;//出现unitid = 0;
                dismissItems(remainingItems);

                view.showReportHeader(matchType, resHeader,
                        newCount, noAddCount, failedWords, errorMessage, hasZeroUnitId);
                view.showNoResult();
            }

            @Override
            public void onIOException(int requestCode, long errorCode) {
                // A timeout dismisses nothing and only shows a summary for the request.
                view.hideWaitingDialog();
                view.showReportSummary(matchType, requestCode, errorCode);
            }

            @Override
            public void onSuccess(int requestCode, Object responseObject) {
                // Full success counts and dismisses every checked item.
                int newCount = checked.size();
                boolean hasZeroUnit = hasZeroUnitId(checked);
                boolean intellect_need_new_unit_hint = apiRequest.getIntellectNeedNewUnitHint();
                boolean hasZeroUnitId =  hasZeroUnit && intellect_need_new_unit_hint;//出现unitid = 0;
                dismissItems(checked);
                view.showReportItems(matchType, responseObject, newCount, hasZeroUnitId);
                view.showNoResult();
            }
        },syncAddKeywordsRequest);
    }
    /**
     * check the items for a unit id of 0.
     *
     * @param remainingItems items to check
     * @return true if any item has a unit id of 0
     */
    public static boolean hasZeroUnitId(
            List<DetailResItem> remainingItems) {
        //remaingItems可能为空。此种情况下我们认为所有id都不为0
        if (remainingItems != null){
            // A null list yields false. Otherwise the first entry with key "recmunitid" and value
            // exactly "0" yields true; other values, including null, do not match.
            for(DetailResItem item : remainingItems){
                List<StringMapItemType> stringMapItemTypes = item.getDatas();

                for(int index = 0; index < stringMapItemTypes.size(); index++){
                    StringMapItemType stringType = stringMapItemTypes.get(index);

                    if(stringType.getKey().equals("recmunitid") && "0".equals(stringType.getValue())){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * build the error message.
     *
     * @param header the response header
     * @return the error message
     */
    public final String buildErrorMessage( ResHeader header) {
        // Joins the messages for failures that carry a position with "；" and caps the list at
        // three. For example, five such failures give "A；B；C；...". Failures without a position are
        // skipped.
        StringBuffer sb = new StringBuffer();
        int count = 0;
        List<Failure> failures = header.getFailures();
        for ( int i  = 0; failures != null && i < failures.size(); i++ ) {
            Failure failure = failures.get( i );
            int position = getFailedWordPosition( failure );
            if ( position > -1 ) {
                if(count == 0){
                    sb.append( ConstantFunctions.getErrorCodeString(view.getApplicationContext(), failure.getCode()));
                }else if(count == 3){
                    sb.append( "；...");
                    break;
                }else{
                    sb.append("；");
                    sb.append( ConstantFunctions.getErrorCodeString(view.getApplicationContext(), failure.getCode()));
                }
                count++;
            }
        }
        return sb.toString();
    }

    /**
     * count the failed words.
     *
     * @param header the header information
     * @return the count of failed words
     */
    public final int countFailedWords(ResHeader header) {
        // Counts only failures whose position string yields an index; other failures are not
        // counted.
        List<Failure> failures = header.getFailures();
        int countFailedWords = 0;
        for( int i = 0; failures != null && i < failures.size(); i++  ) {

            int position = getFailedWordPosition(failures.get(i));
            if(position > -1){
                countFailedWords++;
            }
        }
        return countFailedWords;
    }

    /**
     * build the failed words.
     *
     * @param header the header information
     * @param itemList the item list
     * @return the build result
     */
    public final String buildFailedWordNames(ResHeader header,List<DetailResItem> itemList) {
        // Collects up to three "showword" values of failed items joined with "、". A fourth value
        // adds "、..." and raises count to 4, and the check at the end of the loop then stops. For
        // example, five failed words give "w1、w2、w3、...".
        StringBuffer names = new StringBuffer();
        int count = 0;
        List<Failure> failures = header.getFailures();
        for( int i = 0; failures != null && i < failures.size(); i++  ) {

            Failure failure = failures.get( i );
            int position = getFailedWordPosition( failure );
            if ( position > -1 ) {

                // The position indexes the submitted item list, so itemList must be the same list
                // that was sent.
                List<StringMapItemType> stringMapItemTypes = itemList.get( position ).getDatas();
                for ( int j = 0; j < stringMapItemTypes.size(); j++ ) {
                    StringMapItemType stringMapItemType = stringMapItemTypes.get( j );
                    if ( stringMapItemType.getKey().equals( "showword" ) ) {
                        if(count == 0){
                            names.append( stringMapItemType.getValue());
                        }else if(count == 3){
                            names.append( "、...");
                        }else{
                            names.append("、");
                            names.append( stringMapItemType.getValue());
                        }
                        count++;
                    }
                }
            }
            if(count > 3){
                break;
            }
        }
        return names.toString();
    }

    /**
     * build the names of all failed words.
     *
     * @param header the header information
     * @param itemList the item list
     * @return the build result
     */
    public static String buildAllFailedWordNames(ResHeader header, List<DetailResItem> itemList) {
        // Uncapped variant: appends every failed item's "showword" and adds "、" after each one
        // except when the failure is the last in the list.
        StringBuffer names = new StringBuffer();
        List<Failure> failures = header.getFailures();
        for( int i = 0; i < failures.size(); i++ ) {

            int position = getFailedWordPosition( failures.get( i ) );
            if ( position > -1 ) {

                List<StringMapItemType> stringMapItemTypes = itemList.get( position ).getDatas();
                for ( int j = 0; j < stringMapItemTypes.size(); j++ ) {
                    StringMapItemType stringMapItemType = stringMapItemTypes.get( j );
                    if ( stringMapItemType.getKey().equals( "showword" ) ) {
                        names.append( stringMapItemType.getValue());
                        if( i < failures.size() - 1 ){
                            names.append("、");
                        }
                    }
                }
            }
        }
        return names.toString();
    }

    /**
     * check the key word is valid.
     *
     * @param keyword the key word
     */
    public boolean isValidKeyword(String keyword) {
        // Accepts keywords whose trimmed length is from 1 to 63; null or blank text is rejected.
        return keyword != null && keyword.trim().length() != 0
                && keyword.trim().length() <= 63;
    }


    /**
     * get the failed word position by given error message.
     *
     * @param failure the error message
     * @return the position of failed word
     */
    public static int getFailedWordPosition( Failure failure ) {
        // Takes the text between the first "[" and the first "]" and parses it. For example,
        // "item[3]" gives 3. "item[]" fails to parse, is logged and gives -1, and so does a "]"
        // that comes before "[".
        String position = failure.getPosition();
        if( position != null && position.length() > 0  ){
            int startIndex = position.indexOf( "[" );
            int endIndex = position.indexOf( "]" );
            if ( startIndex >= 0 && endIndex >= 0 && endIndex > startIndex ) {
                String idx = position.substring( startIndex + 1, endIndex );
                try{
                    return Integer.parseInt( idx );
                }catch (NumberFormatException ignored){
                    LogUtil.E(TAG, "getFailedWordPosition NumberFormatException: " + idx);
                }
            }
        }
        return -1;
    }

    /**
     * filter the failed word.
     *
     * @param header the header information
     * @param itemList the item list
     * @return the result
     */
    public static List<DetailResItem> removeFailedItems(ResHeader header, List<DetailResItem> itemList) {
        // Copies the list so the caller's list is left unchanged. The failed items are collected
        // first and then removed from the copy, one equal element per failure.
        List<DetailResItem> successItems = new ArrayList<DetailResItem>();
        for ( DetailResItem reportItem : itemList ) {
            successItems.add( reportItem );
        }
        List<DetailResItem> removedItems = new ArrayList<DetailResItem>();
        List<Failure> failures = header.getFailures();
        for( int i = 0; failures != null && i < failures.size(); i++ ) {

            int position = getFailedWordPosition( failures.get( i ) );
            if ( position > -1 ) {
                removedItems.add( itemList.get( position ) );
            }
        }
        for ( DetailResItem reportItem : removedItems ) {
            successItems.remove( reportItem );
        }
        return successItems;
    }

    /**
     * check the error is blocking error.
     *
     * @param resHeader the ResHeader
     * @return true or false
     */
    public final boolean hasBlockingFailure( ResHeader resHeader){
        // Null failure entries are skipped. Any entry with code 8606 or 9013 makes the whole
        // response blocking.
        List<Failure> failures = resHeader.getFailures();

        for(int i=0;failures != null && i< failures.size();i++){
            Failure failure = failures.get(i);
            if(failure == null ){
                continue;
            }
            long errorCode = failure.getCode();
            if(errorCode == 8606 || errorCode == 9013){
                return true;
            }
        }

        return false;
    }

    /**
     * set the data listener.
     *
     * @param dataListener the data listener
     */
    public void setResultListener(ResultListener dataListener){
        // Replaces any earlier listener; clearResultListener sets it back to null.
        resultListener = dataListener;
    }

    /**
     * set the state listener.
     *
     * @param stateListener0 the state listener
     */
    public void setStateListener(StateListener stateListener0){
        this.stateListener = stateListener0;
    }

    /**
     * The presenter is registered with adapters only as a check listener; request results arrive
     * through the anonymous listeners, so these three callbacks are intentionally empty.
     */
    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        // Do nothing
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        // Do nothing
    }

    @Override
    public void onSuccess(int requestCode, Object responseObject) {
        // Do nothing
    }

    /**
     * get the adapter.
     *
     * @return the adapter
     */
    public CountingKeywordListAdapter getAdapter(){
        // May return null before the first non-empty initial load or while a new one is pending.
        return adapter;
    }

    /**
     * get the api dismiss adapter.
     *
     * @return the api dismiss adapter
     */
    public AnimateDismissAdapter<DetailResItem> getDismissAdapter() {
        return dismissAdapter;
    }

    /**
     * get the state listener.
     *
     * @return the state listener
     */
    public StateListener getStateListener(){
        return stateListener;
    }

}
