/*
 * Describes one advertising account as a service reports it: balance and spend, status and
 * certification codes, contacts, website data and region targeting. Integer constants at the top
 * name some of the codes the status fields can hold, but no method here compares a field with
 * them. Every getter returns the stored value untouched and every setter replaces it. Arrays and
 * the list are held by reference, so a caller that changes a returned array or list changes this
 * object too.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class AccountInfo implements INonProguard {
    //此账号收录状态等级
    public static final int LEVEL_0 = 0;
    /**
     * LEVEL_0 equals the default of the int level field. An account whose level was never set
     * therefore reads the same as one reported at level 0.
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    //满分
    public static final int MAX_SCORE = 100;

    //无余额
    public static final int BALANCE = 0;

    //有异常余额-2
    public static final int BALANCE_ERROR = -2;

    /**
     * EFFECT, NO_EFFECT and ACCOUNT_ZERO (2, 1, 3) are not checked against any field in this
     * class.
     */
    public static final int EFFECT = 2;

    public static final int NO_EFFECT = 1;

    public static final int ACCOUNT_ZERO = 3;

    // 审核中-6
    public static final int AUDITING = 6;

    // 审核不通过-4
    public static final int REJECTED = 4;

    // 停用状态-7
    public static final int DISABLED = 7;

    //预算不足-11
    public static final int BUDGET_INSUF = 11;

    /**
     * 账户类型
     */
    private int accountType;
    /**
     * 账户余额
     */
    private double balance;
    /**
     * 余额错误信息，0：无异常，-2：余额为负，其他：待定
     */
    private int balanceError;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 客户所属公司联系方式
     */
    private Contact[] consultant;

    /**
     * 累计消费
     */
    private double consume;

    /**
     * 账户附加状态:新字段，需逐个识别每一个字位
     */
    private int extra;

    /**
     * 网站认证水平:3:企业认证2:个人认证 1:未认证
     */
    private int grade;

    /**
     * This is a primitive boolean, so it reads false when never set. isUniversalBind is a Boolean
     * and stays null instead.
     */
    private boolean isLa;

    /**
     * 0:否,1是 指“客户是否是代理公司名下的客户，这个跟账号类型没关系”
     */
    private Boolean isUniversalBind;

    /**
     * 账户状态值,"0": "此账号收录状态较好","1": "此账号收录状态一般,仍需优化", "2": "此账号收录状态需重点优化", "-1": "此账号无消费"
     */
    private int level;

    /**
     * 账户联系人
     */
    private Contact[] linkman;

    /**
     * 账户的排名位置 0:未知 1:首位 2:首页 3:非首页
     */
    private int position;

    /**
     * 账户的当前排名，是账户的上一个计算周期内的排名
     */
    private int rank;

    /**
     * 区域锁定：区域id需要参数查询region服务获得
     */
    private List<Integer> regionTarget;

    /**
     * 账户的推广评估分
     */
    private int score;
    /**
     * 商务专员
     */
    private Contact selfServiceConsultant;

    /**
     * 账户id
     */
    private long userid;

    /**
     * 账户状态:1代表待提交,2代表待补充,3代表待审核,4代表审核被拒,5代表但待激活,6代表已激活,7代表已暂停,8代表审核失败,9代表暂停待审核
     */
    private int ustatus;

    /**
     * 账户认证状态:0:没有经过认证 1:提交认证等待人工确认 2:认证成功 3:认证失败
     */
    private int vstatus;

    /**
     * 账户维护网站的名称
     */
    private String websiteName;

    /**
     * 账户维护网站的URL
     */
    private String websiteURL;


    public int getAccountType() {
        return accountType;
    }

    /**
     * A negative balance is also flagged in balanceError, whose documented -2 matches
     * BALANCE_ERROR.
     */
    public double getBalance() {
        return balance;
    }

    public int getBalanceError() {
        return balanceError;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Contact[] getConsultant() {
        return consultant;
    }

    public double getConsume() {
        return consume;
    }

    /**
     * Returns the whole status word. No helper here splits it, so each flag bit must be masked out
     * by the caller.
     */
    public int getExtra() {
        return extra;
    }

    public int getGrade() {
        return grade;
    }

    public boolean getIsLa() {
        return isLa;
    }

    /**
     * May return null when the value was never set. Unboxing it straight into a boolean then
     * throws NullPointerException.
     */
    public Boolean getIsUniversalBind() {
        return isUniversalBind;
    }

    public int getLevel() {
        return level;
    }

    public Contact[] getLinkman() {
        return linkman;
    }

    public int getPosition() {
        return position;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Region ids come back as stored, so the result may be null or empty when no region lock was
     * set.
     */
    public List<Integer> getRegionTarget() {
        return regionTarget;
    }

    /**
     * Nothing clamps score to MAX_SCORE. For example, setScore(120) is stored and returned as 120.
     */
    public int getScore() {
        return score;
    }

    public Contact getSelfServiceConsultant() {
        return selfServiceConsultant;
    }

    public long getUserid() {
        return userid;
    }

    /**
     * The result is the raw status code, 1 to 9 per the field comment, and is not validated here.
     */
    public int getUstatus() {
        return ustatus;
    }

    public int getVstatus() {
        return vstatus;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public String getWebsiteURL() {
        return websiteURL;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBalanceError(int balanceError) {
        this.balanceError = balanceError;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setConsultant(Contact[] consultant) {
        this.consultant = consultant;
    }

    public void setConsume(double consume) {
        this.consume = consume;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setIsLa(boolean isLa) {
        this.isLa = isLa;
    }

    public void setIsUniversalBind(Boolean isUniversalBind) {
        this.isUniversalBind = isUniversalBind;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLinkman(Contact[] linkman) {
        this.linkman = linkman;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRegionTarget(List<Integer> regionTarget) {
        this.regionTarget = regionTarget;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSelfServiceConsultant(Contact selfServiceConsultant) {
        this.selfServiceConsultant = selfServiceConsultant;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setUstatus(int ustatus) {
        this.ustatus = ustatus;
    }

    public void setVstatus(int vstatus) {
        this.vstatus = vstatus;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public void setWebsiteURL(String websiteURL) {
        this.websiteURL = websiteURL;
    }
}
