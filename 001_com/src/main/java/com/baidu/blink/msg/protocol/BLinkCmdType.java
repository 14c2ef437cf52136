/*
 * Maps each command name of the packet protocol to its numeric code, which travels in the packet
 * header. Codes run 0 to 66, then 68, then 1000 to 1003; 51 and 67 have no entry. getShort narrows
 * a code for the wire, and getInstance maps a received number back by a linear scan over values().
 * Any number without a matching constant yields CMD_NONE.
 */
package com.baidu.blink.msg.protocol;

/**
 * BMB命令类型枚举
 */
public enum BLinkCmdType {

    /**
     * 无命令
     */
    CMD_NONE(0),


    /**
     * 客户端接入
     */
    CMD_VST_ENTER(1),

    /**
     * 客户端退出接入
     */
    CMD_VST_LEAVE(2),

    /**
     * 客户端心跳
     */
    CMD_VST_HEARTBEAT(3),

    /**
     * 服务器端踢人命令
     */
    CMD_VST_DROP(4),

    /**
     * 坐席注册
     */
    CMD_AGT_REGISTER(5),

    /**
     * 坐席更改资料
     */
    CMD_AGT_CHANG_ATTR(6),

    /**
     * 坐席登录
     */
    CMD_AGT_LOGIN(7),

    /**
     * 坐席退出
     */
    CMD_AGT_LOGOUT(8),

    /**
     * 坐席更改状态
     */
    CMD_AGT_CHANG_STAT(9),

    /**
     * 坐席添加好友
     */
    CMD_AGT_ADD_FRIEND(10),

    /**
     * 坐席删除好友
     */
    CMD_AGT_DEL_FRIEND(11),

    /**
     * 坐席获取好友列表
     */
    CMD_AGT_GET_FRIEND(12),

    /**
     * 坐席心跳
     */
    CMD_AGT_HEARTBEAT(13),

    /**
     * 服务器踢人
     */
    CMD_AGT_DROP(14),


    /**
     * 坐席通知访客状态更改
     */
    CMD_NTF_VSTAT(15),

    /**
     * 访客通知坐席状态更改
     */
    CMD_NTF_ASTAT(16),

    /**
     * 通知被踢
     */
    CMD_NTF_KICKOUT(17),

    /**
     * 客户点击邀请
     */
    CMD_INVITE(18),

    /**
     * 发送会话内容
     */
    CMD_CONTENT(19),

    /**
     * 接收客户邀请
     */
    CMD_ACCEPT(20),

    /**
     * 拒绝客户邀请
     */
    CMD_REJECT(21),

    /**
     * 获取等待队列
     */
    CMD_PULLVISITOR(22),

    /**
     * 请求建立会话
     */
    CMD_PULLSESSION(23),

    /**
     * 监控会话
     */
    CMD_MONITOR(24),

    /**
     * 三方加入
     */
    CMD_INSERT(25),

    /**
     * 强插
     */
    CMD_TAKEOVER(26),

    /**
     * 坐席退出三方
     */
    CMD_UNJOIN(27),

    /**
     * 坐席结束会话
     */
    CMD_BYE(28),

    /**
     * 获取离线消息
     */
    CMD_GET_OFFLINE_MSG(29),

    /**
     * 获取离线消息条数
     */
    CMD_GET_OFFLINE_CNT(30),

    /**
     * 访客发送离线消息
     */
    CMD_OFF_CONTENT(31),

    /**
     * 获取坐席列表
     */
    CMD_AGT_GET_COMLIST(32),

    /**
     * 获取坐席状态
     */
    CMD_AGT_GET_COMSTAT(33),

    /**
     * 服务器结束会话
     */
    CMD_SESS_DROP(34),

    /**
     * 正在输入消息
     */
    CMD_PRE_INPUT(35),

    /**
     * web方消息
     */
    CMD_WEB_MESSAGE(36),

    /**
     * 获取等待队列
     */
    CMD_PICK_QUEUE(37),

    /**
     * 访客更改状态
     */
    CMD_VST_CHANG_STAT(38),

    /**
     * 发送会话内容回复发送端
     */
    CMD_CONTENT_RECORD(39),

    /**
     * 会话转接
     */
    CMD_TRANSFER(40),

    /**
     * 断线重连
     */
    CMD_RECONNECT(41),

    /**
     * 加入监控
     */
    CMD_JOIN(42),

    /**
     * 加入监控回复
     */
    CMD_JOIN_REPLY(43),

    /**
     * 主动更改三方通话的权限（包括加入退出）
     */
    CMD_SESS_CHANGE_RIGHT(44),

    /**
     * 会话状态发生变化
     */
    CMD_NTF_SESS_STATE(45),

    /**
     * 变更坐席三方状态
     */
    CMD_JOIN_MODIFY(46),

    /**
     * 坐席退出三方
     */
    CMD_SESS_KICK(47),

    /**
     * 请求sessionid离线消息
     */
    CMD_GET_OFFLINE_MSG_BY_SID(48),

    /**
     * 跨集群
     */
    CMD_CROSS_CLUSTER(49),

    /**
     * 拉取消息
     */
    CMD_PULL_MESSAGE(50),

    /**
     * 同步消息 CMD_SYNC_MSG( 52 )
     */
    CMD_SYNC_MSG(52),

    /**
     * 获取批量消息
     */
    CMD_BATCH_MSG(53),

    /**
     * 获取某个用户的批量消息
     */
    CMD_BATCH_USER_MSG(54),

    /**
     * 创建群
     */
    CMD_GRP_CREATE(55),

    /**
     * 监控群
     */
    CMD_GRP_MONITOR(56),

    /**
     * 插入群
     */
    CMD_GRP_INSERT(57),

    /**
     * 退出群
     */
    CMD_GRP_UNJOIN(58),

    /**
     * 群内修改权限
     */
    CMD_GRP_CHANGE_RIGHT(59),

    /**
     * 通知群内部结束会话
     */
    CMD_GRP_BYE(60),

    /**
     * 通知群状态
     */
    CMD_NTF_GRP_STAT(61),

    /**
     * 获取群信息
     */
    CMD_GRP_GET_INFO(62),

    /**
     * 群组消息
     */
    CMD_GRP_CONTENT(63),

    /**
     * 回复请求发起客户端
     */
    CMD_GRP_RECORD(64),

    /**
     * 获取某群最新消息条数
     */
    CMD_GET_GRPMSG_CNT(65),

    /**
     * 获取某个群的所有消息
     */
    CMD_GET_GRP_MSG(66),

    /**
     * （中断）
     */
    CMD_ALL(68),

    /**
     * 扩展消息开始
     */
    CMD_EX_HEARTBEAT(1000),

    /**
     * 扩展消息 轮训
     */
    CMD_EX_POLL_MSG(1001),

    /**
     * 扩展消息-确认消息
     */
    CMD_EX_ACK_MSG(1002),

    /**
     * Highest code defined; the comma and semicolon after it end the constant list with no effect.
     */
    CMD_EX_END(1003),;

    /**
     * Each constant keeps the protocol number it was declared with, and that number never changes.
     */
    private BLinkCmdType(int cmdType) {
        this.value = cmdType;
    }

    /**
     * The cast keeps the low 16 bits; every defined code (at most 1003) fits in a short, so no
     * value changes in the cast.
     */
    public short getShort() {
        return (short) value;
    }

    /**
     * values() returns a new array on each call, so each lookup costs one array copy plus a scan.
     * Example: getInstance(51) matches no constant and returns CMD_NONE, the same result as
     * getInstance(0), so callers cannot tell an unknown code from an explicit none.
     */
    public static BLinkCmdType getInstance(int cmdType) {
        BLinkCmdType[] cmds = BLinkCmdType.values();
        if (cmds == null || cmds.length <= 0) {
            return CMD_NONE;
        }
        for (BLinkCmdType cmd : cmds) {
            if (cmd.value == cmdType) {
                return cmd;
            }
        }
        return CMD_NONE;
    }

    private int value;
}
