/*
 * Holds only string constants that name SQLite tables and their columns; nothing here runs. Each
 * nested interface groups the columns of one table or one shared column set, and TABLE_NAME is
 * present only where the group maps to a concrete table. MainPkgColumns, SubPkgColumns,
 * FrameworkColumns, ExtensionColumns, PluginColumns and SoLibColumns inherit the package fields of
 * PkgColumns, while PkgBaseColumns repeats similar names without extending it, has no CATEGORY and
 * adds APP_ID. SoLibColumns also mixes in DownloadColumns and Android's BaseColumns, so it exposes
 * both ID and _ID, each naming the column _id.
 */
package pms.store;

import android.provider.BaseColumns;

/**
 * PMS 数据库表名及字段名
 */
public class PmsColumns {

    /**
     * 底层的 pkg 基础信息
     */
    public interface PkgColumns {
        /**
         * 版本名称
         */
        String VERSION_NAME = "version_name";
        /**
         * 版本号
         */
        String VERSION_CODE = "version_code";
        /**
         * 大小
         */
        String SIZE = "size";
        /**
         * 校验值
         */
        String MD5 = "md5";
        /**
         * 签名值
         */
        String SIGN = "sign";

        /**
         * 唯一标识
         */
        String BUNDLE_ID = "bundle_id";
        /**
         * 类别
         */
        String CATEGORY = "category";
        /**
         * 下载 url
         */
        String DOWNLOAD_URL = "downloadUrl";
    }

    /**
     * 底层的 pkg 基础信息
     */
    public interface PkgBaseColumns {
        /**
         * swan_mini_pkg 表名
         */
        String TABLE_NAME = "swan_mini_pkg";
        /**
         * 版本名称
         */
        String VERSION_NAME = "version_name";
        /**
         * 版本号
         */
        String VERSION_CODE = "version_code";
        /**
         * 大小
         */
        String SIZE = "size";
        /**
         * 校验值
         */
        String MD5 = "md5";
        /**
         * 签名值
         */
        String SIGN = "sign";

        /**
         * 唯一标识
         */
        String BUNDLE_ID = "bundle_id";
        /**
         * 下载 url
         */
        String DOWNLOAD_URL = "downloadUrl";

        /**
         * app Id
         */
        String APP_ID = "app_id";
    }

    /**
     * app 相关表字段
     */
    public interface AppColumns {

        /**
         * swan_app 表名
         */
        String TABLE_NAME = "swan_app";
        /**
         * 创建者
         */
        String CREATOR = "creator";
        /**
         * 本地数据 id
         */
        String ID = "_id";
        /**
         * 小程序标识
         */
        String APP_ID = "app_id";
        /**
         * 小程序 key
         */
        String APP_KEY = "app_key";
        /**
         * webview　域名
         */
        String WEBVIEW_DOMAINS = "webview_domains";
        /**
         * WebAction
         */
        String WEB_ACTION = "web_action";
        /**
         * 小程序签名
         */
        String APP_SIGN = "app_sign";
        /**
         * 更新号
         */
        String VERSION_CODE = "version_code";
        /**
         * 小程序描述
         */
        String DESCRIPTION = "description";
        /**
         * 小程序状态
         */
        String APP_STATUS = "app_status";
        /**
         * 状态详情
         */
        String STATUS_DETAIL = "status_detail";
        /**
         * 状态描述
         */
        String STATUS_DESC = "status_desc";
        /**
         * 恢复时间
         */
        String RESUME_DATE = "resume_date";
        /**
         * 小程序图标
         */
        String ICON_URL = "icon_url";
        /**
         * 小程序名称
         */
        String APP_NAME = "app_name";
        /**
         * 小程序类目
         */
        String SERVICE_CATEGORY = "service_category";
        /**
         * 主体信息
         */
        String SUBJECT_INFO = "subject_info";
        /**
         * app 类型
         */
        String TYPE = "type";
        /**
         * 包大小
         */
        String PKG_SIZE = "pkg_size";
        /**
         * 拉取更新失败时的 err code
         */
        String PENDING_ERR_CODE = "pending_err_code";
        /**
         * 版本名称
         */
        String VERSION_NAME = "version_name";
        /**
         * 小程序 类型
         */
        String APP_CATEGORY = "app_category";
        /**
         * 小程序 打开方向
         */
        String ORIENTATION = "orientation";
        /**
         * 创建时间
         */
        String CREATE_TIME = "create_time";
        /**
         * Same literal as PluginColumns.MAX_AGE and SoLibColumns.MAX_AGE, and DOMAINS below
         * likewise matches PluginColumns.DOMAINS, so each table keeps its own column under one
         * shared name.
         */
        String MAX_AGE = "max_age";
        /**
         * 域名
         */
        String DOMAINS = "domains";
        /**
         * UserAction上传地址
         */
        String USER_ACTION_APIS = "user_action_apis";

        String QUALIFICATION_BAIDU = "qualification_baidu";

        String PAGE_SHARE_CFG = "page_share_cfg";

        /**
         * 授权列表
         */
        String ACCREDIT_LIST = "accredit_list";
        String USER_PRIVACY = "user_privacy";
        String SUBJECT_CODE = "subject_code";
        /**
         * 小程序首次发布时间
         */
        String FIRST_PUBLISH_TIME = "first_publish_time";

        /**
         * 小程序最近发布时间
         */
        String LATEST_PUBLISH_TIME = "latest_publish_time";

        /**
         * 灵境类型
         */
        String TORRIDEX_TYPE = "torridex_type";

        /**
         * web 小程序入口地址
         */
        String WEB_URL = "web_url";
        /**
         * web 小程序权限
         */
        String WEB_PERMIT = "web_permit";
        /**
         * 客服协议版本号
         */
        String CS_PROTOCOL_VERSION = "cs_protocol_version";
        /**
         * 广告
         */
        String ADVERT = "advert";
        /**
         * app排名
         */
        String RANK = "rank";

        /**
         * app安装来源
         */
        String INSTALL_SRC = "install_src";
        /**
         * 快应用 key
         */
        String QUICK_APP_KEY = "quick_app_key";
        /**
         * 支付保护
         */
        String PAY_PROTECTED = "pay_protected";
        /**
         * pa_number
         */
        String PA_NUMBER = "pa_number";
        /**
         * 客服信息配置
         */
        String CUSTOMER_SERVICE = "customer_service";
        /**
         * 小程序统一提示
         */
        String GLOBAL_NOTICE = "global_notice";
        /**
         * 小程序统一隐私
         */
        String GLOBAL_PRIVATE = "global_private";
        /**
         * 品牌
         */
        String BRAND = "brand";
        /**
         * 服务端扩展字段
         */
        String SERVER_EXT = "server_ext";

        /**
         * 最后启动时间
         */
        String LAST_LAUNCH_TIME = "last_launch_time";
        /**
         * 启动次数
         */
        String LAUNCH_COUNT = "launch_count";

        /**
         * 小程序附加信息
         */
        String BEAR_INFO = "bear_info";
    }

    /**
     * 底层的 main_pkg 表字段
     */
    public interface MainPkgColumns extends PkgColumns {
        /**
         * pkg_main 表名
         */
        String TABLE_NAME = "pkg_main";

        /**
         * pkg 类型
         */
        String PKG_TYPE = "pkg_type";
    }

    /**
     * 底层的 sub_pkg 表字段
     */
    public interface SubPkgColumns extends PkgColumns {
        /**
         * pkg_sub 表名
         */
        String TABLE_NAME = "pkg_sub";

        /**
         * 分包 name
         */
        String SUB_PKG_NAME = "sub_pkg_name";
        /**
         * 主包 id
         */
        String APP_ID = "app_id";
        /**
         * 分包是否为独立包
         */
        String INDEPENDENT = "independent";
    }

    /**
     * 框架 pkg 的基础字段
     */
    public interface FrameworkColumns extends PkgColumns {
        /**
         * 框架信息表字段
         */
        String FRAMEWORK = "framework";

    }

    /**
     * 扩展所在表字段定义
     */
    public interface ExtensionColumns extends PkgColumns {
        /**
         * 扩展信息表字段
         */
        String EXTENSION = "extension";
    }

    /**
     * plugin 所在表字段定义
     */
    public interface PluginColumns extends PkgColumns {
        /**
         * swan_plugin 表名
         */
        String TABLE_NAME = "swan_plugin";

        /**
         * 最大缓存时间
         */
        String MAX_AGE = "max_age";

        /**
         * 插件 token
         */
        String TOKEN = "token";


        /**
         * 安全域名列表
         */
        String DOMAINS = "domains";
        /**
         * app_key
         */
        String APP_KEY = "app_key";
        /**
         * 插件名称
         */
        String APP_NAME = "app_name";
    }

    /**
     * download 表字段
     */
    public interface DownloadColumns {
        /**
         * 本地数据 id
         */
        String ID = "_id";
        /**
         * 文件路径
         */
        String FILE_PATH = "file_path";
        /**
         * 当前已下载大小
         */
        String CURRENT_SIZE = "current_size";
        /**
         * 创建时间
         */
        String CREATE_TIME = "create_time";
        /**
         * 更新时间
         */
        String UPDATE_TIME = "update_time";
        /**
         * 下载状态
         */
        String STATE = "state";
    }

    /**
     * so_lib 表字段定义
     */
    public interface SoLibColumns extends PkgColumns, DownloadColumns, BaseColumns {
        /**
         * so_lib 表名
         */
        String TABLE_NAME = "so_lib";
        /**
         * 最大缓存时间
         */
        String MAX_AGE = "max_age";

        /**
         * abi
         */
        String ABI = "abi";
        /**
         * lib库名称
         */
        String LIB_NAME = "lib_name";
    }
}
