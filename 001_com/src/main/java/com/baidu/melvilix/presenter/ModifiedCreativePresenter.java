/*
 * Submits an edited creative (title, two descriptions, PC and mobile URLs) and, when the submit is
 * rejected, moves the view's focus to the field the error code points at.
 * sendSubmitModifiedCreative first checks locally for an empty "{}" keyword. If one is found, it
 * skips the network and feeds a prebuilt failure straight into onError. Otherwise it escapes the
 * text with adjustText and sends a one-element update through MelvilixAPIRequest. The mIsLoading
 * flag is set on submit and cleared by each callback, so submits made while a request is pending
 * are dropped.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.bean.CreativeType;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateCreativeRequest;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IModifyCreativeView;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改创意相关接口实现类，用于向API发送请求，接收API返回处理
 */
public class ModifiedCreativePresenter implements AsyncTaskController.ApiRequestListener{

    private static final String TAG = "ModifiedCreativePresenter";
    
    private IModifyCreativeView view=null;
    
    private MelvilixAPIRequest mMelvilixAPIRequest=null;
    
    private boolean mIsLoading = false;

    /**
     * Built on the first empty-keyword submit and reused afterwards; it carries a single failure
     * whose code the 901824 branch of onError recognises.
     */
    private ResHeader keyWordIsEmptyResHeader=null;
    
    public ModifiedCreativePresenter(IModifyCreativeView view) {
        this.view = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    public void sendSubmitModifiedCreative(String recSource, CreativeInfo creativeInfo){
        // A submit made while a request is still pending is ignored, with no feedback to the view.
        if(!mIsLoading){
            mIsLoading=true;
            view.loadingProgress();
            if (checkKeyWordIsEmpty(creativeInfo)){
                if(keyWordIsEmptyResHeader==null){
                    keyWordIsEmptyResHeader=new ResHeader();
                    List<Failure> failures = new ArrayList<Failure>();
                    Failure error = new Failure();
                    error.setCode(901824);
                    failures.add(error);
                    keyWordIsEmptyResHeader.setFailures(failures);
                }
                // Routed through onError with method id 111, so the empty-keyword case gets the
                // same state reset, error display and caret placement as a server-side 901824
                // failure; mIsLoading is cleared there.
                onError(111,keyWordIsEmptyResHeader);
            } else {
                UpdateCreativeRequest bean=new UpdateCreativeRequest();
                // The update carries exactly one CreativeType built from the given creative; only
                // the three text fields pass through adjustText, while the four URLs are sent as
                // given.
                CreativeType [] creativeTypes=new CreativeType[1];
                CreativeType createType=new CreativeType();
                createType.setCreativeId(creativeInfo.getId());
                createType.setTitle(adjustText(creativeInfo.getTitle()));
                createType.setDescription1(adjustText(creativeInfo.getDescription1()));
                createType.setDescription2(adjustText(creativeInfo.getDescription2()));
                createType.setPcDestinationUrl(creativeInfo.getPcDestinationUrl());
                createType.setPcDisplayUrl(creativeInfo.getPcDisplayUrl());
                createType.setMobileDestinationUrl(creativeInfo.getMobileDestinationUrl());
                createType.setMobileDisplayUrl(creativeInfo.getMobileDisplayUrl());
                creativeTypes[0]=createType;
                bean.setCreativeTypes(creativeTypes);
                mMelvilixAPIRequest.updateCreative(recSource, bean, this);
            }
        }
    }
    
    public void onSuccess(int method, Object obj) {
        LogUtil.D(TAG, "onSuccess method="+method+", obj:"+obj);
        view.resetState();
        mIsLoading = false;
        // Only method id 111 is expected; any other id is logged after the view has already been
        // reset.
        switch(method) {
        case 111: // 编辑创意
            view.setToastMessage(R.string.modify_creative_succeed);
            view.setResultAndFinish();
            break;
        default:
            LogUtil.W(TAG, "onSuccess, unknown method!");
        }
    }

    public void onError(int method, ResHeader mReshHeader) {
        LogUtil.D(TAG, "onError method="+method+", mReshHeader:"+mReshHeader);
        view.resetState();
        mIsLoading = false;
        view.onError(method, mReshHeader);
        // Only the first failure in the header decides where focus moves; view.onError has already
        // run, so the switch below only adjusts tab, editor and caret.
        Failure failure = mReshHeader.getFailures().get(0);

        String domainName = null;
        CreativeInfo info = null;
        // 根据错误码切换到对应的标签页和编辑框
        switch(failure.getCode()) {
        // These codes are only logged, and focus stays where it is.
        case 901881:
        case 901891:
        case 901895:
            LogUtil.W(TAG, "onError: other Creative service error!");
            break;
        case 901821:
        case 901831:
        case 901832:
        case 901833:
        case 901834:
        case 901835:
        case 901836:
        case 901837:
        case 901838:
        case 901839:
        case 901882:
        case 901883:
            view.chooseTab(1);
            view.chooseEditor(1);
            break;
        case 901822:
        case 901841:
        case 901842:
        case 901843:
        case 901844:
        case 901845:
        case 901846:
        case 901847:
        case 901848:
        case 901849:
        case 901884:
        case 901886:
            view.chooseTab(2);
            view.chooseEditor(1);
            break;
        case 901823:
        case 901861:
        case 901865:
        case 901866:
        case 901867:
        case 901868:
            view.chooseTab(3);
            view.chooseEditor(1);
            break;
        case 901824: // 关键词不存在
            // Reads the creative currently shown in the view rather than the submitted one. It
            // checks the title, then description 1, then description 2, and stops at the first
            // field containing "{}". The caret is placed between the braces: for a title "buy {}
            // now", indexOf gives 4 and setSelection receives 5. If no field holds "{}", focus is
            // left unchanged.
            info=view.getCurrentCreative();
            if(info!=null){
                if(info.getTitle()!=null && info.getTitle().indexOf("{}")>=0){
                    view.chooseTab(1);
                    view.chooseEditor(1);
                    view.setSelection(info.getTitle().indexOf("{}")+1);
                }else if (info.getDescription1()!=null && info.getDescription1().indexOf("{}")>=0){
                    view.chooseTab(2);
                    view.chooseEditor(1);
                    view.setSelection(info.getDescription1().indexOf("{}")+1);
                }else if(info.getDescription2()!=null && info.getDescription2().indexOf("{}")>=0){
                    view.chooseTab(2);
                    view.chooseEditor(2);
                    view.setSelection(info.getDescription2().indexOf("{}")+1);
                }

            }
            break;
        case 901851:
        case 901852:
        case 901853:
        case 901854:
        case 901855:
        case 901856:
        case 901857:
        case 901887:
        case 901888:
            view.chooseTab(2);
            view.chooseEditor(2);
            break;
        case 901871:
        case 901874:
        case 901875:
        case 901876:
            view.chooseTab(3);
            view.chooseEditor(2);
            break;
        case 901872:
        case 901873:
            // Chooses between tab 3 and tab 4 by whether the PC display URL contains the main
            // domain name. A non-null URL without it selects tab 3; otherwise, including a null
            // URL, tab 4 is chosen, both with editor 2. When the domain name is null, nothing
            // moves.
            domainName = view.getMainDomainName();
            info = view.getCurrentCreative();
            if(domainName != null) {
                if(info.getPcDisplayUrl() != null
                    && info.getPcDisplayUrl().indexOf(domainName) < 0) {
                    view.chooseTab(3);
                    view.chooseEditor(2);
                } else {
                    view.chooseTab(4);
                    view.chooseEditor(2);
                }
            }
            break;
        case 901862:
            view.chooseTab(4);
            view.chooseEditor(1);
            break;
        case 901863:
        case 901864:
            // Same choice as for 901872/901873, but it tests the PC destination URL and uses
            // editor 1.
            domainName = view.getMainDomainName();
            info = view.getCurrentCreative();
            if(domainName != null) {
                if( info.getPcDestinationUrl() != null
                    && info.getPcDestinationUrl().indexOf(domainName) < 0) {
                    view.chooseTab(3);
                    view.chooseEditor(1);
                } else {
                    view.chooseTab(4);
                    view.chooseEditor(1);
                }
            }
            break;
        case 901892:
        case 901893:
        case 901894:
            view.chooseTab(1);
            view.chooseEditor(1);
            break;
        // Codes not listed above are only logged.
        default:
            LogUtil.W(TAG, "onError: other error!");
            break;
        }
    }

    public void onIOException(int method, int statusCode) {
        LogUtil.D(TAG, "onIOException method="+method+", statusCode:"+statusCode);
        view.resetState();
        mIsLoading = false;
        view.onIOException(method, statusCode);
    }

    /**
     * 标题和描述文本：在未配对的花括号前插入':'进行转义，并将换行替换为'^'
     */
    private String adjustText(String str){
        // Null and empty strings are returned unchanged.
        if(TextUtils.isEmpty(str)){
            return str;
        }
        StringBuffer textToCheckBuffer=new StringBuffer(str);
        boolean has_left_brace=false;
        // Tracks whether a '{' is open, and treats a brace preceded by ':' as escaped, so it
        // neither opens nor closes. A ':' is inserted before a '{' that arrives while one is open
        // and before a '}' that arrives with none open; the extra ++i steps past the shifted
        // brace. For example, "a{b}c}" becomes "a{b}c:}", and "{{x}" becomes "{:{x}", whose '}'
        // then closes the open brace. A lone trailing '{' is left as is.
        for(int i=0;i<textToCheckBuffer.length();i++){
            boolean pre_has_symbol=false;
            if(i>0&&textToCheckBuffer.charAt(i-1)==':'){
            	pre_has_symbol=true;
            }

            char textToCheckChar=textToCheckBuffer.charAt(i);
            if(textToCheckChar=='{' && !pre_has_symbol){
                if(has_left_brace){
                	textToCheckBuffer.insert(i,':');
                    ++i;
                }
                has_left_brace=true;
            }else if(textToCheckChar=='}'&&!pre_has_symbol){
            	if(has_left_brace) {
            		has_left_brace=false;
            	} else {
            		textToCheckBuffer.insert(i,':');
                    ++i;
            	}
            }
        }
        // Newlines are replaced after escaping, so "a\nb" is sent as "a^b".
        return textToCheckBuffer.toString().replace('\n', '^');
    }
    
    /**
     * 校验标题或描述中是否含有空的关键词"{}"
     */
    private boolean checkKeyWordIsEmpty(CreativeInfo creativeInfo){
    	// A null creative is reported as having no empty keyword.
    	if(creativeInfo == null) return false;
        // True when the title, description 1 or description 2 contains the exact sequence "{}"; "{
        // }" with a space does not match.
        if (
        		(!TextUtils.isEmpty(creativeInfo.getTitle())&&(creativeInfo.getTitle().indexOf("{}")>=0)) 
        		|| (!TextUtils.isEmpty(creativeInfo.getDescription1())&&(creativeInfo.getDescription1().indexOf("{}")>=0))
                || (!TextUtils.isEmpty(creativeInfo.getDescription2())&&(creativeInfo.getDescription2().indexOf("{}")>=0))
                ){
            return true;
        }else {
            return false;
        }
    }
 }
