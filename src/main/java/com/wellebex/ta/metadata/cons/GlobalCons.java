package com.wellebex.ta.metadata.cons;

/**
 * @Description 全局变量
 */
public interface GlobalCons {
	
	/**
	 * This interface and the eight after it declare no members, so they supply no values and can
	 * serve only as type names; implementing them adds nothing to a class.
	 */
	interface CHAR{}
	interface STRING_SINGLE_LETTER{}
	interface KEYWORD{}
	interface DATETIME_AND_FORMAT{}
	@Deprecated
	interface ENCODING{}
	interface SYSTEM_DEFAULT_PATH{}
	interface BUTTON_MENU_CODEANDNAME{}
	interface ENV_AND_SHELL{}
	interface PAGING{}
	
	/**
	 * Groups key strings under the MAP_KEY prefix; inside this block a simple name such as NAME
	 * resolves to the field declared here rather than to the outer field of the same name.
	 */
	interface MAP_KEY{
		//通用
		String ID = "id";
		String FROM_TYPE = "fromType";
		String TASK_LIST_MENU_ID = "taskListMenuId";
		String RECHECK_STATUS = "recheck_status";
		String DETAIL_OPT_TYPE = "detail_opt_type";
		String THIRD_MENU_ID = "third_menu_id";
		String USER_ID = "user_id";
		/**
		 * Differs from USER_ID (snake case "user_id"), and String keys are case- and
		 * underscore-sensitive, so an entry stored under one is not found under the other.
		 */
		String USERID = "userId";
		String TENANT_CODE = "tenantCode";
		/**
		 * Meant to be appended rather than used alone, for example "status" + SUFFIX_LABEL gives
		 * "status_label".
		 */
		String SUFFIX_LABEL = "_label";
		String CODE = "code";
		String SERVICE_PARAMS = "serviceParams";
		String DATA = "data";;
		
		//通用字典
		String KEY = "key";
		String NAME = "name";	
		
		//通用复核或检查列表
		String RECHECK_CODE = "recheckCode";
		String TASK_LIST = "taskList";
		
		//通用字典
		String TA_CODE = "tacode";
		
		//通用权限参数
		String ZERO = "0";
		String ROLE_ID = "roleId";
		String LOWER_ROLE_ID = "roleid";
		String CURRENT_USER_ID = "currentUserId";
		String SYSTEM_ROLE_FLAG = "systemRoleFlag";
		String USER_NAME = "userName";
		String USER_CODE = "userCode";
		String USER_STATUS = "userStatus";
		String ROLE_NAME = "roleName";
		String ROLE_CODE = "roleCode";
		String PARENT_ID = "parentId";
		/**
		 * Holds the same text as the outer CODE_MENUID1.
		 */
		String MENU_ID_1 = "menuId1";
		String MENU_ID_2 = "menuId2";
		String MENU_ID_3 = "menuId3";
		String PARAMETERS = "parameters";
		String CHECKED = "checked";
		
		//基金信息
		String C_MANAGER_CODE = "c_managercode";
		String C_FUND_CODE = "c_fundcode";
		String C_FUND_NAME = "c_fundname";
		
		//用户登录信息
		String DEPARTMENT = "department";
		
		//缓存用
		String DICT = "Dict";
		
		//列表查询
		String SEARCH = "search";
		String EXAMPLE = "example";	
		String DICT_CODES = "dictCodes";
		String ROLE_IDS = "roleIds";
		
		//流程任务所用
		String TASK_CODE = "taskCode";
		String SCHEME_CODE = "schemeCode";
		String SCHEME_NAME = "schemeName";
		String TASK_TYPE = "taskType";
		String SCHEME_STATUS = "schemeStatus";
		String SORT = "sort";
		String ORDER = "order";
		String TASK_TITLE = "taskTitle";
		String TASK_STATUS = "taskStatus";
		String TASK_SOURCE = "taskSource";
		String START_TIME ="startTime";
		String END_TIME = "endTime";
		String SCHEME_ID ="schemeId";
		String DATA_STATUS = "dataStatus";
		String ROLES = "roles";
		String TASK_IDS = "taskIds";
		
		/**
		 * Differs from ROLE_ID ("roleId") and ROLE_IDS ("roleIds") by a single letter, so each
		 * names a separate key.
		 */
		String ROLES_ID = "rolesId";
		String NODE_ID = "nodeId";
		String TASK_ID = "taskId";
		String BUSIN_ID = "businId";
		String BUSIN_IDS = "businIds";
		String G_TASK_ID = "gtaskId";
		String TASK_SOURCES = "taskSources";
		String EXCLUDE_TASK_CODES = "excludeTaskCodes";
		String EXECUTE_DATA = "executeData";
		String SERVICE_CODE_FROM_PARENT = "serviceCodeFromParent";
		String LOAD_DATA_BY_PARENT_CODE = "loadDataByParentCode";
		
		//模板所需
		String PARAM = "Param";
		/**
		 * DUBBO and T2 hold the same text as the fields of the same name in MAP_VALUE; the outer
		 * SERVICE_TYPE_T2 is lower-case "t2", which equals does not treat as equal to "T2".
		 */
		String DUBBO = "dubbo";
		String T2 = "T2";
		String BASE_PATH = "basePath";
		String SERVICE_TYPE = "serviceType";
		/**
		 * Lower-case counterpart of DICT ("Dict"); the two are distinct keys.
		 */
		String LOWER_DICT = "dict";
		String DICT_JSON = "dictJson";
		String BASE_TACODE = "base_tacode";
		
		String CATEGORY = "category";
		String AUTHABLE = "authable";
		String DATAS = "datas";
		//动态数据源（showConfig）配置
		String SHOW_CONFIG_PREFIX = "showConfigPrefix";
		
		//动态数据源群配置（groupShowConfig）配置
		String GROUP_SHOW_CONFIG_PREFIX = "groupShowConfigPrefix";
		
		//加密配置
		String ENCRYPT_KEY = "encryptKey";
		String ENCRYPT_KEY_X = "encryptKeyX";
		String ENCRYPT_KEY_Y = "encryptKeyY";
		String ENCRYPT_ALGORITHM = "encryptAlgorithm";	
		
		//目标iframe ID
		String IFRAMEID = "iframeId";
		
		//树节点编码
		String C_CODE = "c_code";
		
		//用户相关
		String PLAINP_ASSWORD = "plainPassword";	
		/**
		 * Differs from USER_NAME and the outer KEY_USERNAME ("userName") only in the case of N.
		 */
		String LOWER_USERNAME = "username";	
		
		//通用
		String LABEL = "label";
		String VALUE = "value";
		String TYPE = "type";
		String SUBCATEGORY = "subCategory";	
		String DICT_NAME = "dictName";
		
		//通用返回的键
		String RESULT = "result";
		String MSG = "msg";
		
		//用户密码校验
		String PASS_MIN_LENGHT = "passMinLenght";
		String NEED_CHARTYPE = "needCharType";
		String MIN_PERCENT = "minPercent";
		
		String REQUEST_TOKEN = "requestToken";
		
		
		//目录树对象定义
		String CITEM = "citem";  
		String CCAPTION = "ccaption";
		String CORDER = "corder";
		String CDESC = "cdesc";
		String CCODE = "ccode";
		/**
		 * The leading underscore is part of the key, so "_parentId" and PARENT_ID ("parentId") are
		 * distinct.
		 */
		String PREFIX_PARENTID = "_parentId";
		String STATE = "state";
		
		//ofd多实例
		String TACODE_LIST = "taCodeList";  
		String FUNDTYPE_LIST = "fundTypeList";
		/**
		 * Unlike the keys beside it, this text begins with a capital letter.
		 */
		String INVESTORIENTATIONLIST = "InvestorientationList";
		
		//其他
		String TALIST = "TAList";
		String LIST = "list";
		String ERROR_INFO = "error_info";
		
		String FIRST_TITLE = "firstTitle";
		String PARAMS = "params";
		String TITLE = "title";
		String SUBTITLE = "subTitle";
		String CONTACT_TYPE_DIC = "contactTypeDic";
		String STATUS_DIC = "statusDic";
		String CD_CODE = "cdcode";
		String TOTAL = "total";
		String ROWS = "rows";
		
		String PID = "pId";
		
		//常规文件
		String FILE_BUSIN_CAT = "fileBusinCat";
		String FILE_BUSIN_CODE = "fileBusinCode";
		String FILE_PATH = "filePath";
		
		//ofd
		String SYS_TYPE = "sysType";
		String TARGET_DS = "targetDs";
		String DATA_SOURCE = "dataSource";
		
		//迁移工具
		String SUFFIX_URL_SEE_LOGIN = "/system/login.json";
		String SUFFIX_URL_SEE_HOME = "/app.htm";
		String KEY_SEE_USER = "seeUser";
		String KEY_SEE_MD5_PASSWD = "seeMd5Passwd";
		String KEY_SEE_SHA_PASSWD = "seeShaPasswd";
		String KEY_SEE_LOGIN_URL = "seeLoginUrl";
		String KEY_SEE_HOME_URL = "seeHomeUrl";
		
		//T2查询服务
		String QUERY_LIST = "queryList";
		
		//敏感词服务Code
		String KEY_VISIBLE_SERVICE_CODE = "visibleServiceCode";
		
		//权证通用
		String ACCESSORIES_PATH = "accessoriesPath";
		
		//日程相关
		String TASK_TIME = "taskTime";
		String TASK_TIME_START = "taskTimeStart";
		String TASK_TIME_END = "taskTimeEnd";
		/**
		 * Kept as strings so the leading zeros survive; parsed as numbers they would become 1 and
		 * 101.
		 */
		String NUM_01 = "01";
		String NUM_0101 = "0101";
		//日程表中的日期
		String CALENDAR_MODEL = "calendarModel";
		
	}
	/**
	 * Groups value strings rather than keys; DUBBO and T2 here repeat the texts of MAP_KEY.DUBBO
	 * and MAP_KEY.T2.
	 */
	interface MAP_VALUE{
		//ofd权限
		String MAIN_MENU = "mainMenu";
		String SELECT_TASK_DETAIL = "selectTaskDetail";
		
		/**
		 * These two strings mix a lower-case or upper-case code with Chinese text, so they equal
		 * neither DUBBO nor T2 below.
		 */
		String DUBBO_SERVICE = "dubbo服务";
		String T2_SERVICE = "T2服务";
		String DUBBO = "dubbo";
		String T2 = "T2";
		String CLOSED = "closed";
	}


	String TRANS_FIELD = "trans_field";

    String TRANS_DICT = "trans_dict";

    /**
     * The stored text is "target_field", without the DICT_ prefix that the field name carries.
     */
    String DICT_TARGET_FIELD = "target_field";

    String DICT_DEFAULT_VALUE = "defaultValue";

	/**
	 * Holds the same "default" text as DEFAULT_DATASOURCE_NAME and MODE_DEFAULT.
	 */
	String DICT_DEFAULT_NAME = "default";
	
	String PAGE_COMPONENT_IN_FLAG = "in";
	
	String PAGE_COMPONENT_OUT_FLAG = "out";
	
	String PAGE_COMPONENT_STATS_FLAG = "stats";
	
	String PAGE_COMPONENT_SUM_FLAG = "sum";
	
	String EXPAND_PARAMS = "expandParams";
	
	/**
     * zuul构建缓存全局配置时使用的登录用户id
     */
    Long GLOBAL_CONFIG_MEMBER_ID = -1L;
    
    /**
     * session过期时间（单位：秒）
     */
    Long SESSION_TIMEOUT = 86400L;
    
    /**
     * In this pattern HH is the 0-23 hour field, so 13:05:09 formats as "13:05:09" rather than as
     * a 12-hour time.
     */
    String TIME_FORMAT = "HH:mm:ss";
    
    //======常用参数名=============
    
    String PARAM_FS_TYPE = "fs_type";
    
    String PARAM_FS_HOST = "fs_host";
    
    String PARAM_FS_PATH = "fs_path";
    
    String PARAM_LOCAL_FILE_PATH = "local_file_path";
    
    String PARAM_FTP_HOST = "ftp_host";

    //===========初始化内容=========
    
    String GLOBAL_HEADQUARTER_NAME = "总部";
    
    /**
     * These three constants and GLOBAL_SA_OPERATOR_NAME above hold the identical text, so an
     * equals check cannot tell which of them produced a value.
     */
    String GLOBAL_SA_OPERATOR_NAME = "系统管理员";
    
    String GLOBAL_SA_ROLE_NAME = "系统管理员";
    
    String GLOBAL_INTERNAL_OPERATE_INPUT_MAN = "系统管理员";
    
    String PARAM_FTP_USERNAME = "ftp_username";
    
    String PARAM_FTP_PASSWORD = "ftp_password";
    
    /**
     * Nested so the port numbers read as GlobalCons.PORT.X; they are plain int literals.
     */
    interface PORT{
    	int PORT_WEB_SERVER = 80;
    	int PORT_SERVLET = 8080;
    	int PORT_KAFKA = 9092;
    	int PORT_ORACLE = 1521;
    	int PORT_MYSQL = 3306;
    	int PORT_MONGODB = 27017;
    	int PORT_REDIS = 6379;
    	int PORT_ZOOKEEPER = 2181;
    	int PORT_RABBITMQ = 15672;
    	int PORT_SSH = 22;
    }
	
	/**
	 * 数据库类型
	 */
	String TYPE_DB_ORACLE = "oracle";
	
	/**
	 * Database type codes are lower-case, so a comparison with an upper-case product name needs
	 * equalsIgnoreCase.
	 */
	String TYPE_DB_MYSQL = "mysql";
	
	String TYPE_DB_MARIADB = "mariadb";
	
	//批量升级主表数据的时候，数据的批次大小
	int DEFAULT_BATCH_SIZE = 200000;
	
	//同步过期时间
	int SYNC_EXPIRE_TIME = 600000;
	
	/**
	 * KEY_CODE and VALUE_CODE hold the same texts as MAP_KEY.KEY and MAP_KEY.NAME: the key is
	 * "key" and the value is "name".
	 */
	String KEY_CODE = "key"; 
	
	String VALUE_CODE = "name";
	
	/**
	 * STATUS_UNDONE and STATUS_DONE differ only by the "un" prefix, so contains("done") matches
	 * both; use equals.
	 */
	String STATUS_UNDONE = "undone";
	
	String STATUS_DONE = "done";
	
	/**
	 * 业务类型
	 */
	String CODE_BUSIN_TASK = "task";
	
	/**
     * mysql临时表命名
     */
	String MYSQL_LINK_TABLE = "LINK_%s_TEMP";
	
	/**
	 * mysql的连接mysql的url
	 */
	String MYSQL_LINK_URL = "mysql://%s:%s@%s:%s/%s/%s";
    
    /**
     * oracle临时表类型
     */
    String TYPE_ORACLE_TEMPTABLE_SESSION = "session";
    
    String TYPE_ORACLE_TEMPTABLE_TRANSACTION = "transaction";
	
    /**
     * oracle对象类型，表|DBLINK
     */
    String TYPE_ORACLE_OBJECT_TABLE = "TABLE";
    
    /**
     * The value is upper-case with an embedded space, so a comparison must keep both exactly.
     */
    String TYPE_ORACLE_OBJECT_DBLINK = "DATABASE LINK";
    
    /**
     * 从表里取数还是自定义sql取数
     */
    String TYPE_SOURCE_TABLE = "table";
    
    String TYPE_SOURCE_SQL = "sql";

    /**
     * 服务入参类型常量
     */
    String PARAMS_TYPE_LIST = "java.util.List";
    /**
     * These hold fully qualified type names, so they match Class.getName() of the named type
     * itself, not of an implementing class such as ArrayList.
     */
    String PARAMS_TYPE_MAP = "java.util.Map";
    String PARAMS_TYPE_TALIQUIDATEPARAMETER = "com.wellebex.ta.base.TaLiquidateParameter";
    String PARAMS_TYPE_TABASEQUERY = "com.wellebex.ta.base.TaBaseQuery";
    String PARAMS_TYPE_TABASEPARAMETER = "com.wellebex.ta.base.TaBaseParameter";

    /**
     * PageHelper分页常量
     */
    String PAGEHELPER_PAGE_NUM = "pageNum";
    /**
     * Both are camel-case keys; the begin/end and limit/offset keys below are a separate set.
     */
    String PAGEHELPER_PAGE_SIZE = "pageSize";

    /**
     * 分页参数前缀
     */
    String PAGE_BEGIN_KEY = "begin"; //起始位
    String PAGE_END_KEY = "end"; //结束位
    /**
     * Single lower-case words, so they also equal any other constant spelled "limit" or "offset".
     */
    String PAGE_LIMIT_KEY = "limit"; 
    String PAGE_OFFSET_KEY = "offset";

    /**
     * 统一常量
     */
    String TYPE_DB_ISOMEROUS = "isomerous";
    /**
     * TYPE_DB_ISOMEROUS, TYPE_DB_ISOMORPHIC and TYPE_DB_SAME are three distinct lower-case codes.
     */
    String TYPE_DB_ISOMORPHIC = "isomorphic";
    String TYPE_DB_SAME = "same";
    
    /**
     * 默认数据源名称
     */
    String DEFAULT_DATASOURCE_NAME = "default";
    
	/**
	 * 查询数据库版本的sql
	 */
	String QUERY_MYSQL_VENDOR_SQL = "select GLOBAL_VALUE from information_schema.SYSTEM_VARIABLES where VARIABLE_NAME='VERSION'";
	
	/**
	 * 复杂任务编码
	 */
	String PROCESS_CODE = "process";
	
	/**
	 * 用户私密问题分组
	 */
	String QUESTION_GROUP_FIRST = "1";
	/**
	 * The groups are numbered "1" to "3" as strings; USER_QUESTION_SIZE below is the int 3,
	 * matching the count of groups.
	 */
	String QUESTION_GROUP_SECOND = "2";
	String QUESTION_GROUP_THIRD = "3";
	/**
	 * 用户私密问题回答组的大小
	 */
	int USER_QUESTION_SIZE = 3;
	
	String RESULT_SUCCESS = "success";
	
	/**
	 * Holds "html", the same text as FILE_TYPE_HTML and DATA_REPORT_HTML.
	 */
	String MODE_EMAIL_HTML = "html";

	/**
	 * 验证码
	 */
	String CODE_CAPTCHA = "captcha";
	
	/**
	 * 请求次数
	 */
	String CODE_REQUEST_COUNT = "requestCount";
	
	/**
	 * 创建时间
	 */
	String CODE_CREATE_TIME = "crtTime";
	
	/**
	 * 重置次数
	 */
	String CODE_RESET_COUNT = "resetCount";
	
	/**
	 * 移动手机
	 */
	String CODE_MOBILE = "mobile";
	
	/**
	 * 固定电话
	 */
	String CODE_PHONE = "phone";
	
	/**
	 * 地址
	 */
	String CODE_ADDRESS = "address";
	
	/**
	 * 邮箱
	 */
	String CODE_EMAIL = "email";
	
	/**
	 * value
	 */
	String CODE_VALUE = "value";
	
    /**
     * hash
     */
	String CODE_HASH = "hash";
	
	/**
	 * null
	 */
	String CODE_NULL = "null";
	
	/**
	 * null_
	 */
	@Deprecated
	String CODE_NULL_UNDERLINE = "null_";
	
	/**
	 * syncCode
	 */
	String CODE_SYNC_CODE = "syncCode";
	
	/**
	 * shiro
	 */
	String CODE_SHIRO = "shiro";
	
	/**
	 * consistenthash
	 */
	String CODE_CONSISTENT_HASH = "consistenthash";
	
	/**
	 * yunin
	 */
	String CODE_YUNYIN = "yunin";
	
	
	/**
	 * Snake-case "menu_code", while CODE_MENUCODE further down is camel-case "menuCode"; they are
	 * different keys.
	 */
	String CODE_MENU_CODE = "menu_code";
    
	String CODE_KIND_CODE = "kind_code";
	
    String CODE_BIZFRAME = "BIZFRAME";
    
    String CODE_PARENT_CODE = "parent_code";
    
    /**
     * Holds the same text as MAP_KEY.PARENT_ID.
     */
    String CODE_PARENT_ID = "parentId";
    
    String CODE_BIZ = "BIZ";
    
    /**
     * includeFilters
     */
    String CODE_INCLUDE_FILTERS = "includeFilters";
    
    /**
     * excludeFilters
     */
    String CODE_EXCLUDE_FILTERS = "excludeFilters";
    
    /**
     * basePackageClasses
     */
    String CODE_BASE_PACKAGE_CLASSES = "basePackageClasses";
    
    /**
     * classes
     */
    String CODE_CLASSES = "classes";
    
    /**
     * pattern
     */
    String CODE_PATTERN = "pattern";
    
    /**
     * shardingDataSource
     */
    String CODE_SHARDING_DATA_SOURCE = "shardingDataSource";
    
    /**
     * batch
     */
    String CODE_BATCH = "batch";
    
    /**
     * providers
     */
    String CODE_PROVIDERS = "providers";
    
    /**
     * group
     */
    String CODE_GROUP = "group";
    
    /**
     * rewriteBatchedStatements
     */
    String CODE_REWRITE_BATCHED_STATEMENTS = "rewriteBatchedStatements";
    
    /**
     * liner
     */
    String CODE_LINER = "liner";
    
    /**
     * arg
     */
    String CODE_ARG = "arg";
    
    /**
     * toString
     */
    String CODE_TO_STRING = "toString";
    
    /**
     * hashCode
     */
    String CODE_HASH_CODE = "hashCode";
    
    /**
     * equals
     */
    String CODE_EQUALS = "equals";
    
    /**
     * all
     */
	String CODE_ALL = "all";
	
	/**
	 * static
	 */
	String CODE_STATIC = "static";
	
	/**
	 * http
	 */
	String CODE_HTTP = "http";
	
	/**
	 * https
	 */
	String CODE_HTTPS = "https";
	
	/**
	 * menuId1
	 */
	String CODE_MENUID1 = "menuId1";
	
	/**
	 * 基础服务入参type
	 */
	String CODE_BASE_PARAM_TYPE = "baseParamType";
	
	/**
	 * suspend
	 */
	String CODE_SUSPEND = "suspend";

	String CODE_VENDOR = "VENDOR";
	
	/**
	 * The CALL constants differ only in what precedes "CALL ": nothing, a space, a tab or a
	 * newline. Each is a separate literal to search for, and String.contains treats them as
	 * distinct texts.
	 */
	String CODE_CALL_BACK_SPACES = "CALL ";
	
	String CODE_CALL_BACK_AND_FORTH_SPACES = " CALL ";
	
	String CODE_CALL_WITH_TAB = "\tCALL ";
	
	String CODE_CALL_WITH_NEW_LINE = "\nCALL ";
	
	
	String CODE_MENUCODE = "menuCode";
	
	String CODE_TABCODE = "tabCode";
	
	String CODE_OPENOUTPAGE = "openOutPage";
	
	String CODE_TEMPLATECODE = "templateCode";
	
	/**
	 * The hyphen is part of the code; "multi_tab" would not match.
	 */
	String CODE_MULTI_TAB = "multi-tab";
	
	String CODE_SERVICECODE = "serviceCode";
	
	String CODE_RESOURCECODE = "resourceCode";
	
	String NAME_RESOURCE = "resourceName";
	
	/**
	 * Same text as MAP_KEY.NAME and VALUE_CODE; inside MAP_KEY the simple name NAME refers to
	 * MAP_KEY's own field.
	 */
	String NAME = "name";
	
	String PARENT_NAME = "parentName";
	
	/**
	 * Holds the same text as CODE_TA_INDEPENDENT further down.
	 */
	String CODE_TAINDEPENDENT = "taIndependent";
	
	String CODE_MAPPER = "Mapper";
	
	String CODE_DICTIONARY = "dictionary";
	
	String CODE_SYSPARAMETER = "sysParameter";
	
	/**
	 * 对于部分用户操作的埋点
	 */
	String CODE_ROLE = "role";
	
	String CODE_USER = "user";
	
	String CODE_MENU = "menu";
	
	String CODE_GZ = "gz"; 
	
	String CODE_IS_PLAT = "isPlat";
	
	String CODE_LOGIN_FAILURE = "loginFailure";
	
	String CODE_UP = "up";
	
	String CODE_MODE = "mode";
	
	String CODE_ASC = "asc";
	
	String CODE_DESC = "desc";
	
	String CODE_EMPLOYEE = "employee";
	
	String CODE_EXTERNAL = "external";
	
	String CODE_URL = "url";
	
	/**
	 * urlPrefix
	 */
	String URL_POREFIX = "urlPrefix";
	
	/**
	 * This is a standard Java system property name, so System.getProperty(CODE_OS_NAME) returns
	 * the running operating system's name.
	 */
	String CODE_OS_NAME = "os.name";
	
	/**
	 * Both "win" and "dows" are substrings of "windows", so each matches a lower-cased Windows
	 * os.name value.
	 */
	String CODE_WIN = "win";
	
	String CODE_DOWS = "dows";
	
	String CODE_FIELD = "field"; 
	
	String CODE_LIST = "list";
	
	/**
	 * jar
	 */
	String CODE_JAR = "jar";
	
	/**
	 * unKnown
	 */
	String CODE_UNKNOWN = "unKnown";
	
	/**
	 * b/c/e/k/m/g/v/s/t
	 */
	String CODE_B = "b";
	/**
	 * Single lower-case letters; being Strings, each compares with equals, not with a char
	 * literal.
	 */
	String CODE_C = "c";
	String CODE_E = "e";
	String CODE_K = "k";
	String CODE_M = "m";
	String CODE_G = "g";
	String CODE_V = "v";
	String CODE_S = "s";
	String CODE_T = "t";
	
	/**
	 * config
	 */
	String CODE_CONFIG = "config";
	
	/**
     * SNAPSHOT
     */
	String CODE_SNAPSHOT = "SNAPSHOT";
	
	/**
     * xml
     */
	String CODE_XML = "xml";
	
	/**
     * inlineStr
     */
	String CODE_INLINESTR = "inlineStr";
	
	/**
     * str
     */
	String CODE_STR = "str";
	
	/**
     * row
     */
	String CODE_ROW = "row";
	
	/**
     * right_flag
     */
	String CODE_RIGHT_FLAG = "right_flag";
	
	/**
     * undefined
     */
	String CODE_UNDEFINED = "undefined";
	
	/**
     * code
     */
	String CODE_CODE = "code";
	
	/**
     * 其他
     */
	String CODE_OTHER = "其他";
	
	/**
     * required
     */
	String CODE_REQUIRED = "required";
	
	/**
     * plainPassword
     */
	String CODE_PLAIN_PASSWORD = "plainPassword";
	
	/**
     * basePackages
     */
	String CODE_BASE_PACKAGES = "basePackages";
	
	/**
     * ta-template
     */
	String CODE_TA_TEMPLATE = "ta-template";
	/**
	 * Unlike CODE_TA_TEMPLATE above, whose text is hyphenated, this text is camel case with an
	 * "is" prefix.
	 */
	String CODE_TA_EDITABLE = "isTaEditable";
	
	/**
	 * 特殊符号
	 */
	
	/**
	 * 拼接任务id和流程定义id的连字符
	 */
	String STRCAT_COMM = "#";
	
	/**
	 * *
	 */
	String ASTERISK = "*";
	
	/**
	 * 数据字典接口前缀
	 */
	String DICT_CODE_URL_PREFIX = "C26007";
	
	/**
	 * mq的模式
	 */
	@Deprecated
	String MODE_RABBITMQ = "rabbitmq";
	
	/**
	 * MODE_DEFAULT below holds "default", the same text as DEFAULT_DATASOURCE_NAME.
	 */
	String MODE_KAFKA = "kafka";
	
	String MODE_DEFAULT = "default";
	
	/**
	 * sql自定义匹配关键字
	 */
	/**
	 * select
	 */
	String SQL_KEYWORD_SELECT = "SELECT";
	
	/**
	 * select
	 */
	String SQL_KEYWORD_SELECT_LOWER = "select";
	
	/**
	 * Each SELECT variant is the upper-case keyword with a different leading character plus a
	 * trailing space. Matching is case-sensitive, so " select " in lower case is not found by
	 * these.
	 */
	String SQL_KEYWORD_SELECT_BACK_AND_FORTH_SPACES = " SELECT ";
	
	String SQL_KEYWORD_SELECT_WITH_TAB = "\tSELECT ";
	
	String SQL_KEYWORD_SELECT_WITH_NEW_LINE = "\nSELECT ";
	
	/**
	 * truncate
	 */
	String SQL_KEYWORD_TRUNCATE = "TRUNCATE";
	
	/**
	 * delete
	 */
	String SQL_KEYWORD_DELETE = "DELETE";
	
	/**
	 * update
	 */
	String SQL_KEYWORD_UPDATE = "UPDATE";
	
	/**
	 * merge into
	 */
	String SQL_KEYWORD_MERGE = "MERGE";
	
	/**
	 * begin
	 */
	String SQL_KEYWORD_BEGIN = "BEGIN";
	
	/**
	 * end;
	 */
	String SQL_KEYWORD_END = "END;";
	
	/**
	 * count
	 */
	String SQL_KEYWORD_COUNT = "COUNT";
	
	/**
	 * avg
	 */
	String SQL_KEYWORD_AVG = "AVG";
	
	String SQL_KEYWORD_INSERT = "INSERT";
	
	/**
	 * Ends in the digit 4, so it differs from SQL_KEYWORD_SELECT_LOWER even though that text is a
	 * prefix of this one.
	 */
	String SELECT4 = "select4";
	/**
	 * 单引号
	 */
	String GLOBAL_MARK_SINGLE_QUOTE = "'";
	
	/**
	 * 双引号
	 */
	char GLOBAL_MARK_DOUBLE_QUOTE_char = '"';
	
	/**
	 * 逗号
	 */
	String GLOBAL_MARK_COMMA = ",";
	
	/**
	 * The _char forms are char values compared with ==, while the String forms need equals;
	 * indexOf accepts either.
	 */
	char GLOBAL_MARK_COMMA_char = ',';
	
	/**
	 * 冒号
	 */
	String GLOBAL_MARK_COLON = ":";
	
	char GLOBAL_MARK_COLON_char = ':';
	
	
	/**
	 * This is the ideographic comma, a single non-ASCII char distinct from GLOBAL_MARK_COMMA, so
	 * splitting on one does not split on the other.
	 */
	String GLOBAL_MARK_DAWN = "、";
	
	/**
	 * 等于号
	 */
	String GLOBAL_MARK_EQUAL = "=";
	
	char GLOBAL_MARK_EQUAL_char = '=';
	
	/**
	 * 分号
	 */
	String GLOBAL_MARK_SEMICOLON = ";";
	
	char GLOBAL_MARK_SEMICOLON_char = ';';
	
	/**
	 * 中划线
	 */
	String GLOBAL_MARK_DASH = "-";
	/**
	 * TACode生成的分隔符
	 */
	String TACODE_TABLE_NAME_SEP = "-";
	
	/**
	 * 下划线
	 */
	String GLOBAL_MARK_UNDERLINE = "_";
	
	/**
	 * TACode大数据量称呼生成的分隔符
	 */
	String TACODE_DS_NAME_SEP = "_";
	
	/**
	 * ?
	 */
	String GLOBAL_MARK_QUESTION = "?";
	
	/**
	 * 左花括号
	 */
	String GLOBAL_MARK_LEFT_BRACE = "{";
	/**
	 * Two characters, so indexOf on it finds "${" but never a lone "{".
	 */
	String GLOBAL_MARK_DOLLAR_LEFT_BRACE = "${";
	
	
	/**
	 * 右花括号
	 */
	String GLOBAL_MARK_RIGHT_BRACE = "}";
	/**
	 * Colon then brace, two characters, unlike GLOBAL_MARK_RIGHT_BRACE.
	 */
	String GLOBAL_MARK_COLON_RIGHT_BRACE = ":}";
	
	/**
	 * 左括号
	 */
	String GLOBAL_MARK_LEFT_PARENTHESIS = "(";
	
	/**
	 * 右括号
	 */
	String GLOBAL_MARK_RIGHT_PARENTHESIS = ")";

	/**
	 * As a regular expression "$" is an end anchor, so split or replaceAll with it does not match
	 * a literal dollar sign without quoting.
	 */
	String GLOBAL_MARK_DOLLAR = "$";
	
	char GLOBAL_MARK_DOLLAR_CHAR = '$';
	
	/**
	 * *
	 */
	String GLOBAL_MARK_STAR = "*";
	
	/**
	 * TA
	 */
	String GLOBAL_TA_CODE_IRRELEVANT = "TA";
	
	/**
	 * 百分号
	 */
	String GLOBAL_MARK_PERCENT = "%";

	/**
	 * "->" and "<!--" are separate markers; "<!--" opens an HTML or XML comment.
	 */
	String GLOBAL_MARK_RIGHT_ARROW = "->";
	
	String GLOBAL_MARK_LEFT_ARROW = "<!--";
	
	/**
	 * Holds the same "#" as STRCAT_COMM; the # placeholders further down also start with this
	 * character.
	 */
	String GLOBAL_MARK_POUND = "#";
	/**
	 * GBK字符集
	 */
	String ENCODING_GBK = "gbk";
	
	/**
	 * UTF-8字符集
	 */
	String ENCODING_UTF8 = "utf-8";
	
	/**
	 * 单引号转义值
	 */
	String SINGLE_QUOTE_MARK_TRAN = "&#39;";
	
	/**
	 * 点
	 */
	String GLOBAL_MARK_DOT = ".";
	
	/**
     * 左中括号
     */
    String GLOBAL_MARK_LEFT_BRACKET = "[";

    /**
     * 右中括号
     */
    String GLOBAL_MARK_RIGHT_BRACKET = "]";
	
	/**
	 * These property prefixes carry no trailing dot, so a sub-key is joined with GLOBAL_MARK_DOT.
	 */
	String PREFIX_DATASOURCES = "dyn.spring.datasources";
	
	String PREFIX_BIZ_GROUP = "ta.biz.group";
	
	String PREFIX_BIZ_VERSION = "ta.biz.version";
	
	String GLOBAL_MARK_SLASH = "/";
	
	/**
	 * Joining a scheme, this value and a host gives a URL, for example "http" + "://" + "h".
	 */
	String GLOBAL_MARK_COLON_DOUBLE_SLASH = "://";
	
	/**
	 * Upper-case only, like the other SQL_KEYWORD texts.
	 */
	String SQL_KEYWORD_RETURNING = "RETURNING";
		
	/**
	 * Both markers begin with "#"; BEGIN and END are told apart only by the word that follows.
	 */
	String PROFILE_COMMENT_CUSTOM_BEGIN = "#customBegin";
	
	String PROFILE_COMMENT_CUSTOM_END = "#customEnd";
	
	/**
	 * This is an XML numeric character reference for the line feed character (hex 0A), written as
	 * text.
	 */
	String XML_LINE_BREAK = "&#x000A;";
	
	String BEANNAME_REDISUTIL = "redisUtil";
	
	/**
	 * 引用的组件名称	
	 */
	String APPNAME_TABASE = "tabase";
	/**
	 * APPNAME_TABASE and APPNAME_TAAOP are lower-case codes; VERSION_TABASE below is upper-case.
	 */
	String APPNAME_TAAOP = "taaop";
	
	/**
	 * 版本名
	 */
	String VERSION_TABASE = "TABASE202004";

	/**
     * 业务版本下的组件号，以逗号隔开
     */
    String APP_NAMES = "appNames";
	
	/**
	 * 反斜杠
	 */
	String GLOBAL_MARK_DOUBLE_BACKSLASH = "\\";
	
	/**
	 * 转义的点
	 */
	String GLOBAL_MARK_DOUBLE_BACKSLASH_DOT = "\\.";
	
	/**
	 * 双引号，不做任何转义
	 */
	String GLOBAL_MARK_DOUBLE_QUOTATION_MARK = "\"";
	
	/**
	 * data
	 */
	String KEY_DATA = "data";
	
	/**
	 * longTaCode
	 */
	String KEY_LONG_TA_CODE = "longTaCode";
	
	/**
	 * c_tacode
	 */
	String KEY_C_TACODE = "c_tacode";
	
	/**
	 * tacode
	 */
	String KEY_LOW_TACODE = "tacode";

	/**
	 * newTaCode
	 */
	String KEY_NEW_TA_CODE = "newTaCode";
	
	/**
	 * 写死global
	 */
	String GLOBAL_DATASOURCE_NAME = "global";
	/**
	 * 查询库
	 */
	String QUERY_DATASOURCE_NAME = "query";
	
	/**
	 * KEY_DETAIL_OPT_TYPE and KEY_THIRD_MENU_ID repeat the texts of MAP_KEY.DETAIL_OPT_TYPE and
	 * MAP_KEY.THIRD_MENU_ID.
	 */
	String KEY_DETAIL_OPT_TYPE = "detail_opt_type";
	
	String KEY_THIRD_MENU_ID = "third_menu_id";
	
	String KEY_OPTNAME = "optName";
	
	/**
	 * 字典code
	 */
	String KEY_DICTCODE = "dictCode";
	
	/**
	 * 按钮code
	 */
	String KEY_BUTTON_BIZ_CODE = "buttonBizCode";
	
	/**
	 * 删除标志位
	 */
	String KEY_DELETE_TYPE = "delete_type";
	
	/**
	 * Same "id" as MAP_KEY.ID.
	 */
	String KEY_ID = "id";

	/**
	 * 租户编码
	 */
	String KEY_TENANT_CODE = "tenantCode";
	
	/**
	 * order
	 */
	String KEY_ORDER = "order";
	
	/**
	 * 老密码
	 */
	String KEY_OLD_PASSWORD = "oldPassword";
	
	/**
	 * 新密码
	 */
	String KEY_NEW_PASSWORD = "newPassword";
	
	/**
	 * The KEY_ROLEID, KEY_PERMISSIONSETTYPE and KEY_RESOURCEIDS texts are all lower-case.
	 */
	String KEY_ROLEID = "roleid";
	
	String KEY_DESCRIPTION = "description";
	
	String KEY_PERMISSIONSETTYPE = "permissionsettype";
	
	String KEY_RESOURCEIDS = "resourceids";
	
	/**
	 * ta编码列表
	 */
	String KEY_TALIST = "taList";
	/**
	 * 管理人编码列表
	 */
	String KEY_MANAGERLIST = "managerList";
	/**
	 * 基金编码列表
	 */
	String KEY_FUNDLIST = "fundList";
	/**
	 * 机构编码列表
	 */
	String KEY_DEPARTMENTLIST = "departmentList";
	/**
	 * 当前节点的id
	 */
	String KEY_NODECODES = "nodeCodes";
	
	/**
	 * action
	 */
	String KEY_ACTION = "action";
	
	/**
	 * KEY_EDIT_PROCESS and KEY_EDIT_DATA are camel-case keys beginning with "edit".
	 */
	String KEY_EDIT_PROCESS = "editProcess";
	
	String KEY_EDIT_DATA = "editData";
	
	/**
	 * 操作时间
	 */
	String KEY_OPTTIME = "optTime";
	
	/**
	 * 操作类型
	 */
	String KEY_OPERATION_TYPE = "operationType";
	
	/**
	 * 操作人
	 */
	String KEY_OPTUSER = "optuser";
	
	/**
	 * 鉴权用户
	 */
	String KEY_AUTHUSER = "authuser";
	
	/**
	 * api登录标识
	 */
	String KEY_API_FLAG = "apiFlag";
	
	/**
	 * userName
	 */
	String KEY_USERNAME = "userName";
	
	/**
	 * Camel-case "realName", unlike KEY_OPTUSER and KEY_AUTHUSER above, which are all lower-case.
	 */
	String KEY_REALNAME = "realName";
	
	/**
	 * api登录密码
	 */
	String KEY_API_PASSWORD = "api_password";
	
	String KEY_UID = "uId";
	
	/**
	 * 项目的根包
	 */
	String PACKAGE_ROOT_TA = "com.wellebex.ta";
	
	/**
	 * 数字字段后缀
	 */
	String SUFFIX_DIGIT_FIELD = "Incr";
	
	/**
     * 默认访问权限
     */
	String DEFAULT_SHIRO_PERMISSION = "default:view";
	
	/**
	 * 接收类型
	 */
	String REQUEST_ACCEPT = "accept";
	
	/**
	 * Standard MIME type for JSON; an Accept header may list it among other types, so contains
	 * suits it better than equals.
	 */
	String REQUEST_ACCEPT_JSON = "application/json";
	
	/**
	 * This header name and the value below form the marker that browser script libraries commonly
	 * send on asynchronous requests.
	 */
	String REQUEST_WITH = "X-Requested-With";
	
	String REQUEST_XML_HTTP_REQUEST = "XMLHttpRequest";
	
	/**
	 * These three hold fully qualified Apache Shiro exception class names, which match
	 * Class.getName() of those exceptions.
	 */
	String EXCEPTION_CONCURRENTACCESS = "org.apache.shiro.authc.ConcurrentAccessException";
	
	String EXCEPTION_LOCKEDACCOUNT = "org.apache.shiro.authc.LockedAccountException";
	
	String EXCEPTION_DISABLEDACCOUNT = "org.apache.shiro.authc.DisabledAccountException";
	
	/**
	 * A simple name without a package, so it matches getSimpleName() rather than getName().
	 */
	String EXCEPTION_USERAPILOGIN = "UserApiLoginException";
	
	/**
	 * Boolean.parseBoolean returns true only for "true" in any case, so FALSE_VALUE and every
	 * other text parse to false.
	 */
	String FALSE_VALUE = "false";
	
	String TRUE_VALUE = "true";
	
	/**
     * 服务类型
     */
    String SERVICE_TYPE_DUBBO = "dubbo";
    
    /**
     * Service type codes are all lower-case, with hyphens in the two HTTP variants.
     */
    String SERVICE_TYPE_HTTP_POST = "http-post";

    String SERVICE_TYPE_HTTP_GET = "http-get";
    
    String SERVICE_TYPE_JAVABEAN = "javabean";

    /**
     * Lower-case "t2" differs under equals from the upper-case "T2" held in MAP_KEY, MAP_VALUE and
     * CODE_FILE_T2.
     */
    String SERVICE_TYPE_T2 = "t2";
    
	String SUFFIX_HTML = ".html";
	
	/**
	 * ".html" does not end with ".htm", so a check for both page types needs both suffixes.
	 */
	String SUFFIX_HTM = ".htm";
	
	String SUFFIX_DO = ".do";
	
	String PAGE_404_HTML = "404.html";
	
	String PAGE_404_HTM = "404.htm";
	
	/**
	 * "/workbench" is a prefix of URL_HOME, so startsWith(URL_HOME_START) is true for both paths.
	 */
	String URL_HOME_START = "/workbench";
	
	String URL_HOME = "/workbench-tab.html";
	
	/**
	 * No trailing slash, so a startsWith check also accepts paths such as "/systemX";
	 * URL_SYSTEM_ALL below ends with a slash.
	 */
	String URL_SYSTEM = "/system";
	
	String URL_LOCK_LOGIN = "/tasystem/user/lockLogin.do";
	
	/**
	 * 文件类型
	 */
	String FILE_TYPE_XLS = "xls";
	
	/**
	 * Extensions are stored without a dot, and "xls" is a prefix of "xlsx", so a startsWith check
	 * cannot tell them apart.
	 */
	String FILE_TYPE_XLSX = "xlsx";
	
	String FILE_TYPE_JSON = "json";	

	String FILE_TYPE_FTL = "ftl";
	
	String FILE_TYPE_HTML = "html";
	
	/**
	 * urlPrefix_redis
	 */
	String URL_PREFIX_REDISS = "rediss://";
	
	/**
	* 字典相关方法名
	*/
	String FUNCTION_NAME_TRANSLATE = "translate";
	
	/**
	 * These are camel-case method-name texts; ATTRIBUTE_BATCHTRANSLATE follows the same form.
	 */
	String FUNCTION_NAME_QUERYEXCELTEMPLATEHEAD = "queryExcelTemplateHead";
	
	String FUNCTION_NAME_VERIFYSERVICEEXECUTE = "verifyServiceExecute";
	
	String FUNCTION_NAME_DICTREQUESTSERVICE = "dictRequestService";
	
	String ATTRIBUTE_BATCHTRANSLATE = "batchTranslate";
	
	/**
	 * 路径相关
	 */
	String PATH_ERROR = "/error";
	
	String PATH_COMM = "/comm";

	String PATH_LOGIN = "/login";
	
	String PATH_LOGOUT = "/logout";
	
	String PATH_CAPTCHA_IMAGE = "/captchaImage";
	
	String PATH_INSTANCEDEFINITION = "/taprocess/instancedefinition";
	
	/**
	 * 服务URL
	 */
    String URL_GET_SYS_PARAMETER = "/tasystem/sysParameter/getSysParameter.do";
    
    /**
     * These endpoints end in ".json", while the tasystem ones end in ".do".
     */
    String URL_TASK_COUNT = "/task/count.json";
    
    String URL_TASK_LATEST_LIST = "/task/latest_list.json";
    
    String URL_LICENSE_MSG = "/licenseMsg";
    
    String URL_GET_IS_LOCK_SCREEN_FLAG = "/tasystem/user/getIsLockScreenFlag.do";
    
    String URL_DICT_REQUEST_SERVICE = "/dictRequestService";
    
    /**
     * Ends with a slash, unlike PATH_STATISTICAL, which begins with the same "/tasystem" segment.
     */
    String URL_TA_SYSTEM = "/tasystem/";
    
    String URL_SYSTEM_ALL = "/system/";

	/**
	 * 平台接口地址
	 */
    String PATH_STATISTICAL = "/tasystem/statistics";
    
   	String PATH_API_ENTRY = "/api/entry";
   	
   	String PATH_API_SYNC = "/api/sync";
	
	/**
	 * 请求方式
	 */
	String REQUEST_METHOD_POST = "post";
	
	/**
	 * The request-method codes around this line are lower-case, and each NAME_ field beside one
	 * holds its Chinese display text.
	 */
	String ACTION_CODE = "actionCode";

	String REQUEST_METHOD_ADD = "add";
	
	String REQUEST_METHOD_EDIT = "edit";
	
	String NAME_REQUEST_METHOD_EDIT = "编辑";
	
	String REQUEST_METHOD_DELETE = "delete";
	
	String REQUEST_METHOD_EXPORT = "export";
	
	String NAME_REQUEST_METHOD_EXPORT = "导出";
	
	String REQUEST_METHOD_IMPORT = "import";
	
	String NAME_REQUEST_METHOD_IMPORT = "导入";
	
	String REQUEST_METHOD_RECHECK = "recheck";
	
	String NAME_REQUEST_METHOD_RECHECK = "复核";
	
	String REQUEST_METHOD_VERIFY = "verify";
	
	String NAME_REQUEST_METHOD_VERIFY = "授权";
	
	String REQUEST_METHOD_VIEW = "view";
	
	String NAME_REQUEST_METHOD_VIEW = "查看";
	
	String REQUEST_METHOD_PRINT = "print";
	
	/**
	 * Lower-case "get" is not equal under equals to an upper-case HTTP method name "GET"; use
	 * equalsIgnoreCase.
	 */
	String REQUEST_METHOD_GET = "get";
	
	/**
	 *Shiro框架指定错误代码
	 */
	String FAILURE_KEY_CODE_JCAPTCHA = "jCaptcha.error";
	
	/**
	 * Each failure key ends in ".error", and only the part before it differs.
	 */
	String FAILURE_KEY_CODE_TENANT_USER_NAME = "tenantUsername.error";
	
	String FAILURE_KEY_CODE_USER_NAME_PASSWORD = "usernamePassword.error";
	
	String FAILURE_KEY_CODE_USER_LOCK = "userLock.error";
	
	String FAILURE_KEY_CODE_USER_DISABLE = "userDisable.error";
	
	String FAILURE_KEY_CODE_RESTORE_LOCK = "restoreLock.error";
	
	String FAILURE_KEY_CODE_USER_API = "userApi.error";
	
    String BUTTON_BIZ_CODE_SUBMIT = "submit";
	
	String URL_RESTORE_BACKUP = "/taprocess/diagram/reStorebackUp.do";
	
	/**
	 * 500页面路径
	 */
	String URL_500 = "500.html";
	
	String USER_AGENT_MSIE = "MSIE";
	
	String USER_AGENT_TRIDENT = "Trident";
	
	/**
	 * "start" is a prefix of "startCall" and "redo" of "redoCall", so only equals, not startsWith,
	 * tells each pair apart.
	 */
	String COMMAND_START = "start";
	
	String COMMAND_START_CALL = "startCall";
	
	String COMMAND_REDO = "redo";
	
	String COMMAND_REDO_CALL = "redoCall";
	
	String PROPERTIE_ROUTE = "route.properties";
	
    /**
     * 菜单相关
     */
	String BIZ_TYPE_CREATE_MENU ="9001";
	/**
	 * Menu codes run 9001 create, 9002 modify, 9003 delete.
	 */
	String BIZ_TYPE_MODIFY_MENU ="9002";
	String BIZ_TYPE_DELETE_MENU ="9003";
	
	/**
	 * 资源相关
	 */
	String BIZ_TYPE_CREATE_RESOURCE ="1201";
	/**
	 * Resource codes keep the same order: 1201 create, 1202 modify, 1203 delete.
	 */
	String BIZ_TYPE_MODIFY_RESOURCE ="1202";
	String BIZ_TYPE_DELETE_RESOURCE ="1203";
	
	/**
	 * 角色相关
	 */
	String BIZ_TYPE_CREATE_ROLE ="2001";
	/**
	 * Role codes put delete at 2002 and modify at 2003, the reverse of the menu and resource
	 * order.
	 */
	String BIZ_TYPE_DELETE_ROLE ="2002";
	String BIZ_TYPE_MODIFY_ROLE ="2003";
	/**
	 * Not the same as BIZ_TYPE_CREATE_USER_ROLE_1004 below; the suffix on those names gives their
	 * 100x value.
	 */
	String BIZ_TYPE_CREATE_USER_ROLE ="2004";
	String BIZ_TYPE_DELETE_USER_ROLE ="2005";
	String BIZ_TYPE_CREATE_ROLE_RESOURCE ="2006";
	
	/**
	 * 用户相关
	 */
	String BIZ_TYPE_CREATE_USER ="1001";
	String BIZ_TYPE_MODIFY_USER ="1002";
	String BIZ_TYPE_MODIFY_USER_STATUS ="1003";
	String BIZ_TYPE_CREATE_USER_ROLE_1004 ="1004";
	String BIZ_TYPE_DELETE_USER_ROLE_1005 ="1005";
	
	/**
	 * 1013 and 1014 skip the range from 1006 to 1012.
	 */
	String BIZ_TYPE_CREATE_USER_INFO_RESOURCE ="1013";
	String BIZ_TYPE_CREATE_USER_RESOURCE ="1014";

	/**
	 * 任务轮询状态
	 */
	String TASKPOLLING_WAITTING = "0";
	/**
	 * Declared out of numeric order: "0" waiting, "1" success, "2" failed.
	 */
	String TASKPOLLING_FAILED = "2";
	String TASKPOLLING_SUCCESS = "1";
	
	/**
	 * license失效判断标准
	 */
	int LICENSE_UNAUTHORIZE = 1;
	/**
	 * License states are ints 1 and 2, not strings like most codes here.
	 */
	int LICENSE_EXPIRE = 2;

	/**
	 * 复核模式
	 */
	String RECHECK_MODE_CUSTOM = "1";
	/**
	 * Custom mode is "1" and page-designer mode is "0".
	 */
	String RECHECK_MODE_PAGE_DESIGNER = "0";
	
	/**
	 * TA类型
	 */
	String CODE_SYSTRM_TA4 = "ta4";
	
	/**
	 * TA type codes are lower-case.
	 */
	String CODE_SYSTRM_TA3 = "ta3";
	
	String CODE_SYSTRM_SSTA = "ssta";
	
	String CODE_SYSTRM_TARGET = "target";
	
	/**
	 * 路径变量code
	 */
	
	/**
	 * 上位净值存放路径
	 */
	String CODE_PATH_NAV_FVS = "fvsNavPath";
	/**
	 * 上位复权单位净值存放路径
	 */
	String CODE_PATH_NAVREST_FVS = "fvsNavRestPath";
	
	/**
	 * 权益复核后生成的权益文件包含上位份额
	 */
	String FLAG_LASTSHARES_ANDINCOME_NAV_0 = "0";
	
	/**
	 * The NAV and NAVREST flag families reuse the same "0", "1" and "2" strings, so a value alone
	 * does not say which family it came from.
	 */
	String FLAG_LASTSHARES_ANDINCOME_NAV_1 = "1";
	/**
	 * 权益复核后生成的权益文件包含上位分红和份额
	 * 0:分红和份额
	 * 1:分红和净值
	 * 2:份额和净值
	 */
	String FLAG_LASTSHARES_ANDINCOME_NAVREST_0 = "0";
	
	String FLAG_LASTSHARES_ANDINCOME_NAVREST_1 = "1";

	String FLAG_LASTSHARES_ANDINCOME_NAVREST_2 = "2";

	/**
	 * 工作日
	 */
	String FLAG_WORK_DAY = "1";	
	/**
	 * 非工作日
	 */
	String FLAG_NON_WORK_DAY= "0";
	
	/**
	 * 系统日期
	 */
	String KEY_SYS_DATE = "SysDate";
	
	/**
	 * TA编码
	 */
	String KEY_TA_CODE = "TACode";
	
	/**
	 * TA编码
	 */
	String KEY_CAMEL_TA_CODE = "taCode";
	
	/**
	 * TA名称
	 */
	String TA_NAME = "taName";
	
	/**
	 * 份额净值保留位数
	 */
	String KEY_NET_VALUE_PRECISION = "NetValuePrecision";
	
	/**
	 * 货币基金份额货基分红是否含当天新增收益
	 */
	String KEY_INCLUDE_NEW_INCOME = "MMFChkShrIncNewincome";
	
	/**
	 * 上位净值存放路径
	 */
	String CODE_PATH_NAV_TA4 = "ta4NavPath";

	/**
	 * 上位复权单位净值存放路径
	 */
	String CODE_PATH_NAVREST_TA4 = "ta4NavRestPath";
	/**
	 * 下位净值存放路径
	 */
	String CODE_PATH_NAV_SSTA = "sstaNavPath";
	/**
	 * 下位复权单位净值存放路径
	 */
	String CODE_PATH_NAVREST_SSTA = "sstaNavRestPath";

	/**
	 * 上位确认数据存放路径
	 */
	String CODE_PATH_CONFIRM_TA4 = "ta4ConfirmPath";
	/**
	 * 下位确认数据存放路径
	 */
	String CODE_PATH_CONFIRM_SSTA = "sstaConfirmPath";
	/**
	 * 目标的确认数据存放路径
	 */
	String CODE_PATH_CONFIRM_TARGET = "targetConfirmPath";
	/**
	 * 上位结转保份数据存放路径
	 */
	String CODE_PATH_JZBF_TA4 = "ta4JZBFPath";
	/**
	 * 下位结转保份数据存放路径
	 */
	String CODE_PATH_JZBF_SSTA = "sstaJZBFPath";
	/**
	 * 目标的结转保份数据存放路径
	 */
	String CODE_PATH_JZBF_TARGET = "targetJZBFPath";
	/**
	 * 确认日期占位符
	 */
	String PLACEHOLDER_CONFIRMDATE = "#CfmDate";

	/**
	 * 请求日期
	 */
	String PLACEHOLDER_REQUESTDATE = "#ReqDate";

	/**
	 * 时间占位符
	 */
	String PLACEHOLDER_YYYYMMDD = "&YYYYMMDD";

	/**
	 * The "&" placeholders begin with a different character than the "#" ones, so "&ReqDate" and
	 * "#ReqDate" are separate tokens. In the file-name patterns below, #TACode, #SaleCode,
	 * #CfmDate and #FileCode are whole tokens, and none is a prefix of another, so replacing them
	 * in any order is safe. For example, replacing #TACode with "T1" and #SaleCode with "S2" turns
	 * the confirm pattern into "OFD_T1_S2_#CfmDate_#FileCode.TXT".
	 */
	String PLACEHOLDER_REQDATE = "&ReqDate";
	/**
	 * 渠道编码占位符
	 */
	String PLACEHOLDER_SALECODE = "#SaleCode";
	/**
	 * TA编码占位符
	 */
	String PLACEHOLDER_TACODE = "#TACode";
	/**
	 * 文件编码占位符
	 */
	String PLACEHOLDER_FILECODE = "#FileCode";

	/**
	 * 上位非货币市场基金共享份额分红数据存放路径
	 */
	String CODE_PATH_SHARERATIO_TA4 = "ta4ShareRatioPath";
	/**
	 * 确认数据文件命名规则
	 */
	String PATTERN_CONFRIM_DATA_FILE = "OFD_#TACode_#SaleCode_#CfmDate_#FileCode.TXT";
	/**
	 * 保份数据文件命名规则
	 */
	String PATTERN_JZBF_DATA_FILE = "OFD_#TACode_00_#CfmDate_#FileCode";
	/**
	 * 保份索引文件命名规则
	 */
	String PATTERN_JZBF_INDEX_FILE = "OFI_#TACode_00_#CfmDate";

	/**
	 * 上位结转保份临时文件存放路径
	 */
	String CODE_PATH_TGH = "tghPath";
	/**
	 * 上位勾稽失败文件存放路径
	 */
	String CODE_PATH_KJ = "kjPath";
	
	/**
	 * 导出
	 */
	String TAB_QUERY_TYPE_EXPORT = "export";
	
	/**
	 * 文件类型:文件夹或文件都行
	 */
	String TYPE_FILE_EITHER = "either";
	
	/**
	 * 文件类型:文件
	 */
	String TYPE_FILE_FILE = "file";
	
	/**
	 * 文件类型:文件夹
	 */
	String TYPE_FILE_DIR = "dir";
	
	/**
	 * 迁移勾稽
	 */
	String TYPE_BUSIN_KJ = "KJ";
	
	/**
	 * 同名户
	 */
	String TYPE_BUSIN_TZJY = "TZJY";
	
	/**
	 * 勾稽编码
	 */
	String CODE_BUSIN_KJ = "200";
	
	/**
	 * 同名户编码
	 */
	String CODE_BUSIN_TZJY = "300";
	
	/**
	  * 同结编码
	  */
	String CODE_BUSIN_TGH = "205";
	
	/**
	 * 基金分配
	 */
	String TYPE_FILE_ALLOT = "ALLOT";
	
	/**
	 * 赎回
	 */
	String TYPE_FILE_REDEEM = "REDEEM";
	
	/**
	 * 分红
	 */
	String TYPE_FILE_BONUS = "BONUS";
	
	/**
	 * 代理机构变更
	 */
	String TYPE_FILE_CHANGEAGENCY = "CHANGEAGENCY";
	
	/**
	 * 收益
	 */
	String TYPE_FILE_INCOME = "INCOME";
	
	/**
	 * 基金份额调增
	 */
	String TYPE_FILE_ADJUSTSHARE = "ADJUSTSHARE";
	
	/**
	 * 基金份额解冻
	 */
	String TYPE_FILE_UNFROZEN = "UNFROZEN";
	
	/**
	 * 销售服务费
	 */
	String TYPE_FILE_SALESERVICEFARE = "SALESERVICEFARE";
	
	/**
	 * 定制资产计划
	 */
	String TYPE_FILE_ASSETCHG = "ASSETCHG";
	
	
	/**
	 * 数据类型:1-字符
	 */
	String TYPE_DATA_STRING = "1";
	
	/**
	 * 数据类型:2-数值
	 */
	String TYPE_DATA_DOUBLE = "2";
	
	/**
	 * 数据类型:3-日期
	 */
	String TYPE_DATA_DATE = "3";
	
	/**
	 * 01文件
	 */
	String CODE_FILE_01 = "01";
	
	/**
	 * 02文件
	 */
	String CODE_FILE_02 = "02";
	
	/**
	 * 03文件
	 */
	String CODE_FILE_03 = "03";
	
	/**
	 * 04文件
	 */
	String CODE_FILE_04 = "04";
	
	/**
	 * 05文件
	 */
	String CODE_FILE_05 = "05";
	
	/**
	 * 06文件
	 */
	String CODE_FILE_06 = "06";

	/**
	 * 07文件
	 */
	String CODE_FILE_07 = "07";
	
	/**
	 * 92文件
	 */
	String CODE_FILE_92 = "92";
	
	/**
	 * 94文件
	 */
	String CODE_FILE_94 = "94";
	
	/** 
	 * 95文件
	 */
	String CODE_FILE_95 = "95";
	
	/**
	 * 96文件
	 */
	String CODE_FILE_96 = "96";
	
	/**
	 * 确认文件
	 */
	String CODE_FILE_Q2 = "Q2";

	/**
	 * 确认文件
	 */
	String CODE_FILE_Q5 = "Q5";
	/**
	 * 保份文件
	 */
	String CODE_FILE_T2 = "T2";
	
	/**
	 * 开始文件
	 */
	String MARK_BEGIN_FILE = "OFDCFIDX";
	
	/**
	 * 结束文件
	 */
	String MARK_END_FILE = "OFDCFEND";
	
	/**
	 * 3位数总数格式化
	 */
	String FORMAT_DIGIT03_COUNT = "%03d";
	
	/**
	 * 赎回/分红/代理机构转换文件名序号
	 */
	String FORMAT_FILE_NAME_INDEX = "%03d";
	
	/**
	 * 分红代销金额
	 */
	String FORMAT_FUND_DIGIT = "%016d";
	
	/**
	 * .TXT
	 */
	String SUFFIX_FILE_DOT_TXT = ".TXT";
	
	/**
	 * .txt
	 */
	String SUFFIX_FILE_DOT_TXT_LOWER = ".txt";
	
	/**
	 * .OK
	 */
	String SUFFIX_FILE_DOT_OK = ".OK";
	
	/**
	 * TXT
	 */
	String SUFFIX_FILE_TXT = "TXT";
	
	/**
	 * OK
	 */
	String SUFFIX_FILE_OK = "OK";
	
	/**
	 * ZIP
	 */
	String SUFFIX_FILE_ZIP = "ZIP";
	
	/**
	 * 导出分割每个文件的上限
	 */
	String COUNT_SPLIT_JZBF = "300000";
	
	/**
	 * 前缀
	 */
	String PREFIX_FILE_OFB = "OFB";
	
	/**
	 * Both "OFD" marker names further down start with this prefix, so startsWith(PREFIX_FILE_OFD)
	 * accepts those as well.
	 */
	String PREFIX_FILE_OFD = "OFD";
	
	/**
	 * 域名
	 */
	String LOCALHOST = "localhost";
	
	String LOCALHOST_IP = "127.0.0.1";
	
	/**
	 * Colon-separated like DEFAULT_SHIRO_PERMISSION, the form Shiro's wildcard permissions parse
	 * into parts.
	 */
	String RESOURCE_EXPORT_UNDESEN = "export:undesen";
	
	/**
	 * Both texts extend TAB_QUERY_TYPE_EXPORT with a dot suffix, so startsWith("export") matches
	 * all three.
	 */
	String TAB_QUERY_TYPE_EXPORT_MYSQL = "export.mysql";
	
	String TAB_QUERY_TYPE_EXPORT_ORACLE = "export.oracle";
	/**
	 * 验证返回值
	 */
	String VERIFY_ERROR_CODE = "-2";
	
	/**
	 * 系统参数入库标识
	 */
	String SYS_TABCODE = "sysParameterList";
	
	/**
	 * ORACLE_HOME
	 */
	String CODE_ORACLE_HOME = "ORACLE_HOME";
	
	/**
	 * 跳转编码类型：报表
	 */
	String TYPE_ROUTE_REPORT = "report";
	
	String MQ_REDIS = "websocket";
	
	/**
	 * English "other", unlike CODE_OTHER, which holds Chinese text.
	 */
	String OTHER = "other";
	
	/**
	 * 查看mysql参数信息
	 */
	String QUERY_MYSQL_CONFIG_SQL = "show VARIABLES like '%%'";
	
	/**
	 * 打印设计器
	 */
	String PRINT_PAGE_DESIGNER = "1";
	
	/**
	 * 报表数据类型
	 */
	String DATA_REPORT_EXCEL = "excel";
	/**
	 * DATA_REPORT_HTML shares its "html" text with FILE_TYPE_HTML and MODE_EMAIL_HTML.
	 */
	String DATA_REPORT_PDF = "pdf";
	String DATA_REPORT_WORD = "word";
	String DATA_REPORT_HTML = "html";
	/**
	 * key:报表数据
	 */
	String KEY_REPORT_DATA = "reportData";
	String KEY_REPORT_ID = "reportId";
	String KEY_REPORT_DS_LIST = "reportDsList";
	/**
	 * Plural "taCodes", distinct from MAP_KEY.TACODE_LIST ("taCodeList").
	 */
	String KEY_TACODES = "taCodes";
	
	/**
	 * remap模式：库*schema的重映射
	 */
	String REMAP_MODE_SCHEMA = "2";
	
	/**
	 * 文件下载路径
	 */
	String URL_FILE_DOWN = "fileDownUrl";
	
	/**
	 * 绑定变量的特征前缀
	 */
	String PREFIX_KEY_BOUNDSQL_PARAM = "__frch_value_";
	
	/**
	 * jdbcBatch生成mysql用的变量
	 */
	String KEY_DATA_JDBC_BATCH = "dataMap";
	
	/**
	 * 模块支持
	 */
	String VALUE_SUPPORT = "支持";
	
	/**
	 * VALUE_SUPPORT is a substring of this text, so contains(VALUE_SUPPORT) is true for both;
	 * compare with equals.
	 */
	String VALUE_NOT_SUPPORT = "不支持";
	
	/**
	 * windows换行符
	 */
	String STRING_LINE_BREAK_WIN = "\r\n";
	
	String STRING_EMPTY_VALUE = "";
	
	/**
	 * 独立任务id
	 */
	String CODE_TA_INDEPENDENT = "taIndependent";
	
	/**
	 * Sits alongside the "default", "global" and "query" data source names as a fourth name.
	 */
	String AOP_DATASOURCE_NAME = "aop";
	
	/*----------------页面设计器变量--------------------*/
	String PAGE_DATA_SERVICE_PARAMS = "serviceParams";
	/**
	 * PAGE_DATA_SERVICE_PARAMS above holds the same text as MAP_KEY.SERVICE_PARAMS.
	 */
	String PAGE_DATA_TRANS_PARAMETERS = "transParameters";
	
	/**
	 * tab组件初始化设置合计时的可用项标识
	 */
    int TAB_CUSTOM_OPTION_SET_SUM = 4;
    
    /**
     * tab组件初始化设置分页时的可用项标识
     */
    int TAB_CUSTOM_OPTION_SET_PAGE_SIZE = 5;

	/**
	 * tab组件合计是否可隐藏
	 */
    Integer TAB_SUM_HIDDEN_TRUE = 1;
	/**
	 * TAB_SUM_HIDDEN_TRUE and this field are boxed Integers (1 and 2), not int constants.
	 * Comparing one with an int unboxes it, and unboxing a null Integer throws
	 * NullPointerException.
	 */
	Integer TAB_SUM_HIDDEN_false = 2;
	
	/**
	 * 可隐藏的元素上限
	 */
	int HIDE_COMPONENT_MAX_AMOUT = 20;
}
