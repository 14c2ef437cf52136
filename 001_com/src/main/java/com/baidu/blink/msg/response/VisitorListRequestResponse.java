/*
 * Turns the server's reply to the list request into app entities. parseData decodes the protobuf
 * ack. When the ack's result is zero, it converts each visitor node into a BlkVisitor and each csr
 * node into a BlkCsr, and stores both lists in blkFriendResponse. A non-zero result, or any
 * exception while parsing, leaves the response marked failed with an error reason. The raw node
 * lists stay available through the getters, and createProtolBody prints the decoded ack.
 */
package com.baidu.blink.msg.response;

import com.baidu.blink.entity.BlkAccount;
import com.baidu.blink.entity.BlkCsr;
import com.baidu.blink.entity.BlkFriendResponse;
import com.baidu.blink.entity.BlkVisitor;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.protol.login_protocol.Login;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  好友列表
 */
public class VisitorListRequestResponse extends BLinkBaseResponse {
	private static final String TAG = "VisitorListRequestResponse";

	/**
	 * Decoded ack. It stays null when parsing is skipped or fails, and createProtolBody then
	 * returns an empty string.
	 */
	protected Login.agt_getcomlist_ack msgBody;

	private List<Login.agt_getcomlist_ack.vst_node> vsNodes;
	private List<Login.agt_getcomlist_ack.csr_node> csrNodes;
	private BlkFriendResponse blkFriendResponse;

	public VisitorListRequestResponse() {
		filterAble = true;
		// Created up front so getBlkFriendResponse never returns null, even after a failed parse;
		// its lists are set only after a successful parse.
		blkFriendResponse = new BlkFriendResponse();
	}

	public List<Login.agt_getcomlist_ack.vst_node> getVsNodes() {
		return vsNodes;
	}
	public List<Login.agt_getcomlist_ack.csr_node> getCsrNodes() {
		return csrNodes;
	}

	public BlkFriendResponse getBlkFriendResponse() {
		return blkFriendResponse;
	}

	@Override
	protected void parseData(byte[] data) {
		try {
			// Skips decoding when the response is already marked failed before parsing starts.
			if (!isSuccess()) {
				return;
			}
			msgBody = Login.agt_getcomlist_ack.parseFrom(data);
			// A non-zero result is a server-side error: the reason bytes, error type 10 and the
			// result code are recorded, and no nodes are converted.
			if (msgBody.result != 0) {
				setSuccess(false);
				setErrorReason(new String(msgBody.getReason()));
				setErrorType(10);
				setErrorCode(msgBody.result);
				setSuccess(false);
				return;
			}
			vsNodes = Arrays.asList(msgBody.visitors);
			csrNodes = Arrays.asList(msgBody.csrs);
			// Byte fields become strings through the platform default charset. Visitors also get a
			// site id, which csr entries are not given.
			List<BlkVisitor> blkVisitorList = new ArrayList<BlkVisitor>();
			List<BlkCsr> blkCsrList = new ArrayList<BlkCsr>();
			if (vsNodes != null && vsNodes.size() > 0){
				for (Login.agt_getcomlist_ack.vst_node vs : vsNodes) {
					BlkVisitor blkVisitor = new BlkVisitor();
					BlkAccount blkAccount = new BlkAccount();
					blkAccount.setAuthType(vs.user.authtype);
					blkAccount.setUserName(new String(vs.user.id));
					blkVisitor.setAccount(blkAccount);
					blkVisitor.setNickname(new String(vs.nickname));
					blkVisitor.setEid(vs.eid);
					blkVisitor.setDevice(vs.device);
					blkVisitor.setSiteId(vs.getSiteid());
					blkVisitor.setInfo(new String(vs.getInfo()));
					blkVisitorList.add(blkVisitor);
				}
			}
			if (csrNodes != null && csrNodes.size() > 0){
				for (Login.agt_getcomlist_ack.csr_node csr : csrNodes) {
					BlkCsr blkCsr =new BlkCsr();
					BlkAccount blkAccount = new BlkAccount();
					blkAccount.setUserName(new String(csr.user.id));
					blkAccount.setAuthType(csr.user.authtype);
					blkCsr.setAccount(blkAccount);
					blkCsr.setNickname(new String(csr.nickname));
					blkCsr.setEid(csr.eid);
					blkCsr.setDevice(csr.device);
					blkCsr.setInfo(new String(csr.getInfo()));
					blkCsrList.add(blkCsr);
				}
			}

			blkFriendResponse.setCsrs(blkCsrList);
			blkFriendResponse.setVisitors(blkVisitorList);
		} catch (Exception e) {
			BlkLogUtil.e(TAG, e.toString());
			setSuccess(false);
			setErrorReason(e.toString());
		}
	}

	@Override
	protected String createProtolBody() {
		return msgBody != null ? msgBody.toString() : "";
	}

}
