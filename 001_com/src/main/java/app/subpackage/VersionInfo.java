/*
 * Holds a name, a path and an integer level, plus rank, sign, channel and expire, which are set
 * later through setters. The two constructors fill name, path and level in different ways.
 */
package app.subpackage;

public class VersionInfo extends BaseInfo {
    public int rank = -1;
    public String sign;
    public String channel;
    public long expire = 0;
    public String name;
    public int level;
    public String path;

    /**
     * The int rank argument is stored in level and user goes to path; the rank field keeps -1
     * until setRank is called.
     */
    public VersionInfo(String name, int rank, String user, int packageID) {
        super(packageID);
        this.name = name;
        this.path = user;
        this.level = rank;
    }

    /**
     * type becomes name and time becomes path.
     */
    public VersionInfo(String type, String name, String time, int id) {
        super(id);
        this.name = type;
        this.path = time;
        // name is parsed as the level: "12" gives 12, while "v2" or null throw
        // NumberFormatException and give 0.
        try {
            this.level = Integer.valueOf(name);
        } catch (NumberFormatException e) {
            this.level = 0;
        }
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public String getSign() {
        return sign;
    }

    public String getChannel() {
        return channel;
    }

    public int getLevel() {
        return level;
    }

    @SuppressWarnings("unused")
    public long getExpire() {
        return expire;
    }

    public String getPath() {
        return path;
    }

    public VersionInfo setRank(int rank) {
        this.rank = rank;
        return this;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public VersionInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    @SuppressWarnings("unused")
    public void setExpire(long expire) {
        this.expire = expire;
    }
}
