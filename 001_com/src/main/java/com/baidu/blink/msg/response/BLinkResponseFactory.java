/*
 * Turns a received BLinkPacket into the typed response for its command, and builds failed
 * responses for requests that got no answer. create() picks ForbiddenResponse for a forbidden
 * message type. Otherwise it maps the command type to one of eleven response classes, links the
 * packet as sourcePacket and hands the body to parseData; commands without a class give null.
 * parseErrorResponse uses the same mapping but marks the response failed before parsing, so the
 * parsers that check isSuccess() skip decoding.
 */
package com.baidu.blink.msg.response;

import com.baidu.blink.msg.protocol.BLinkCmdType;
import com.baidu.blink.msg.protocol.BLinkMsgType;
import com.baidu.blink.msg.protocol.BLinkPacket;

/** Makes the response of a packet by its command. */
public class BLinkResponseFactory {
    /**
     * A single shared instance; the factory keeps no state of its own.
     */
    private static final BLinkResponseFactory INSTANCE = new BLinkResponseFactory();

    public static BLinkResponseFactory getInstance() {
        return INSTANCE;
    }

    /** The response of a packet that came in, or null for a command this client does not read. */
    public BLinkBaseResponse create(BLinkPacket packet) {
        if (packet == null || packet.packetHead == null) {
            return null;
        }
        // The message type is checked first, so a forbidden packet of any command becomes a
        // ForbiddenResponse.
        BLinkBaseResponse response = packet.packetHead.getMsgType() == BLinkMsgType.MSG_FORBIDDEN
                ? new ForbiddenResponse() : newResponse(packet.packetHead.getCmdType());
        if (response != null) {
            response.sourcePacket = packet;
            // A packet without a message parses an empty array, never null.
            response.parseData(packet.message == null ? new byte[0] : packet.message.data);
        }
        return response;
    }

    /** The failed response of a request that got no answer. */
    public BLinkBaseResponse parseErrorResponse(BLinkPacket packet, BLinkCmdType cmdType, BLinkMsgType msgType, int errorType) {
        BLinkBaseResponse response = newResponse(cmdType);
        if (response == null) {
            return null;
        }
        response.sourcePacket = packet;
        // Failure is set before parseData(null) so that parsers which decode only on success skip
        // the null body; RegisterResponse then keeps needLogin true.
        response.setSuccess(false);
        response.setErrorType(errorType);
        response.setErrorReason(String.valueOf(msgType));
        response.parseData(null);
        return response;
    }

    private static BLinkBaseResponse newResponse(BLinkCmdType cmdType) {
        switch (cmdType) {
            case CMD_AGT_REGISTER:
                return new RegisterResponse();
            case CMD_AGT_LOGIN:
                return new LoginResponse();
            case CMD_AGT_LOGOUT:
                return new LogoutResponse();
            case CMD_AGT_HEARTBEAT:
                return new HeartBeatResponse();
            case CMD_AGT_CHANG_STAT:
                return new ChangeStatusResponse();
            case CMD_NTF_KICKOUT:
                return new NtfKickoutResponse();
            case CMD_AGT_GET_COMLIST:
                return new VisitorListRequestResponse();
            case CMD_AGT_GET_COMSTAT:
                return new VisitorListStatusRequestResponse();
            case CMD_CONTENT:
                return new MessageRequestResponse();
            case CMD_EX_HEARTBEAT:
                return new HeartBeatExResponse();
            case CMD_EX_POLL_MSG:
                return new PollMsgResponse();
            default:
                return null;
        }
    }
}
