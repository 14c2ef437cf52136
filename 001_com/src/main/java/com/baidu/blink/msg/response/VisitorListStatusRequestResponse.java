/*
 * Converts the server's status reply into BlkVisitorStatus and BlkCsrStatus lists held by
 * friendStatResponse. parseData decodes the protobuf ack and stops with the server's reason and
 * result code when the result is non-zero. Otherwise it maps each visitor node (device, status,
 * session id, info, site id, timestamp) and each csr node (device, status, all of its session
 * ids). The visitor list is stored before csr nodes are read, so an exception while converting
 * csrs leaves visitors set but the response failed.
 */
package com.baidu.blink.msg.response;

import com.baidu.blink.entity.BlkAccount;
import com.baidu.blink.entity.BlkCsrStatus;
import com.baidu.blink.entity.BlkFriendStatusResponse;
import com.baidu.blink.entity.BlkVisitorStatus;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.protol.login_protocol.Login;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VisitorListStatusRequestResponse extends BLinkBaseResponse {
	private static final String TAG = VisitorListStatusRequestResponse.class.getSimpleName();
	
	/**
	 * Decoded ack. It is null until a successful decode, and createProtolBody reports that as an
	 * empty string.
	 */
	protected Login.agt_getcomstat_ack body ;
	
    private List<Login.agt_getcomstat_ack.vst_node> vsNodes;
    private List<Login.agt_getcomstat_ack.csr_node> csrNodes;
    
    private BlkFriendStatusResponse friendStatResponse;
    
	public VisitorListStatusRequestResponse(){
	    this.setFilterAble(true);
	    // Created in the constructor so getFriendStatResponse is never null; its lists are filled
	    // only on a successful parse.
	    friendStatResponse = new BlkFriendStatusResponse();
	}

    public List<Login.agt_getcomstat_ack.vst_node> getVsNodes() {
        return vsNodes;
    }
    
    public BlkFriendStatusResponse getFriendStatResponse() {
		return friendStatResponse;
	}

	@Override
	protected void parseData(byte[] body) {
		try {
			if (!this.isSuccess()){
				return ;
			}
			// Assigns the field, which the byte[] parameter of the same name shadows; hence the
			// this. prefix.
			this.body = Login.agt_getcomstat_ack.parseFrom(body);
			// A non-zero result records the reason, error type 10 and the result code, and leaves
			// both status lists unset.
			if (this.body.result != 0) {
				this.setSuccess(false);
				this.setErrorReason(new String(this.body.getReason()));
				this.setErrorType(10);
				this.setErrorCode(this.body.result);
				return;
			}
			vsNodes = Arrays.asList(this.body.visitors);
			List<BlkVisitorStatus> blkVisitorStatusList = new ArrayList<BlkVisitorStatus>();
			
			if (vsNodes != null && vsNodes.size() > 0) {
				BlkLogUtil.i(TAG, "???????????????: "+vsNodes.size()+"?????");
				for (int i = 0; i < vsNodes.size(); i++) {
					Login.agt_getcomstat_ack.vst_node visitor = vsNodes.get(i);

					BlkVisitorStatus blkVisitorStatus = new BlkVisitorStatus();
					BlkAccount account = new BlkAccount();
					account.setAuthType(visitor.user.authtype);
					account.setUserName(new String(visitor.user.id));
					blkVisitorStatus.setAccount(account);
					blkVisitorStatus.setDevice(visitor.device);
					blkVisitorStatus.setStatus(visitor.stat);
					blkVisitorStatus.setSessionId(new String(visitor
							.getSessionid()));
					blkVisitorStatus
							.setInfo(new String(visitor.getInfo()));
					blkVisitorStatus.setSiteId(visitor.getSiteid());
					// The node's timestamp becomes the status change time.
					blkVisitorStatus.setChangeTime(visitor.getTimestamp());

					blkVisitorStatusList.add(blkVisitorStatus);
				}
			}

			friendStatResponse.setVsStatList(blkVisitorStatusList);

			 csrNodes = Arrays.asList(this.body.csrs);
			 List<BlkCsrStatus> blkCsrStatusList = new ArrayList<BlkCsrStatus>();
			 
			 if (csrNodes != null && csrNodes.size() > 0) {
					BlkLogUtil.i(TAG, "???????????????: "+csrNodes.size()+"????????");

					for (int i = 0; i < csrNodes.size(); i++) {
						Login.agt_getcomstat_ack.csr_node csr = csrNodes.get(i);
						
						BlkCsrStatus blkCsrStatus = new BlkCsrStatus();
						
						BlkAccount account = new BlkAccount();
						account.setAuthType(csr.user.authtype);
						account.setUserName(new String(csr.user.id));
						blkCsrStatus.setAccount(account);
						
						blkCsrStatus.setDevice(csr.device);
						blkCsrStatus.setStatus(csr.stat);
						
						// A csr may carry several session ids; a null or empty array yields an
						// empty list, never null.
						List<String> sessionList = new ArrayList<String>();
						if (csr.sessionid != null && csr.sessionid.length > 0){
							for (byte[] sessionId : csr.sessionid) {
								sessionList.add(new String(sessionId));
							}
						}
						blkCsrStatus.setSessioinIds(sessionList);
						blkCsrStatusList.add(blkCsrStatus);
				    }
				}
			 friendStatResponse.setCsrsStatList(blkCsrStatusList);

		} catch (Exception e) {
			// Any parse failure is logged and marks the response failed.
			BlkLogUtil.e(TAG, e.toString());
			this.setSuccess(false);
			this.setErrorReason(e.toString());
		}
	}

	@Override
	protected String createProtolBody() {
		return body!=null? body.toString():"";
	}

}
