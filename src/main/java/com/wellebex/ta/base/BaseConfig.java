/*
 * Loads the Spring Environment into static state so any code can read settings through getConfig,
 * which looks each key up in a cache, then the Environment, then JVM system properties, then OS
 * environment variables. At bean initialisation, afterPropertiesSet first publishes the
 * Environment and then runs checkConfig. checkConfig reads jrescloud.properties directly,
 * validates it against the server mode and node type, and exits the JVM on a fatal
 * misconfiguration. It then starts a 30-second poller on the file's directory that empties the
 * lookup cache whenever a .properties file there changes. The nested interfaces hold the property
 * keys and the accepted values that these lookups and checks use.
 */
package com.wellebex.ta.base;

import com.wellebex.ta.config.BaseAppConfig;
import com.wellebex.ta.file.TaFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.util.ResourceUtils;

/**
 * 需要有系统的配置项
 */
@Order(BaseAppConfig.LOAD_ORDER_JRESCLOUD_PROPERTIES_CHECK)
@Component
public class BaseConfig implements InitializingBean{
	
	static Logger logger=LoggerFactory.getLogger(BaseConfig.class);

	public final static String FALSE_VALUE = "false";
	public final static String TRUE_VALUE = "true";
	//common
	public final static String ENABLE_VALUE = "enable";
	public final static String DISABLE_VALUE = "disable";
	//starter扫描路径
	public static final String STARTER_PATH = "com.wellebex.ta.parameter,"
			+ "com.wellebex.ta.mq,"
			+ "com.wellebex.ta.metadata,"
			+ "com.wellebex.ta.rest,"
			+ "com.wellebex.ta.base,"
			+ "com.wellebex.ta.security,"
			+ "com.wellebex.ta.utils";
	//web扫描路径
	public static final String STARTER_WEB_PATH = "com.wellebex.ta.parameter,"
					+ "com.wellebex.ta.pagedesigner.controller,"
					+ "com.wellebex.ta.recheck.controller,"

					+ "com.wellebex.ta.controller,"
					+ "com.wellebex.ta.orchestration.controller,"// 编排的
					+ "com.wellebex.ta.base.license,"
					+ "com.wellebex.ta.tools,"
					+ "com.wellebex.ta.controller.database,"
					+ "com.wellebex.ta.report.controller";

	//service扫描路径
	public static final String STARTER_SERVICE_PATH=
			"com.wellebex.ta.parameter,"
			+ "com.wellebex.ta.base.cdc,"
			+ "com.wellebex.ta.tabase.meta,"
			+ "com.wellebex.ta.base.service,"
			+ "com.wellebex.ta.xiaoyaoji,"
			+ "com.wellebex.ta.base,"
			+ "com.wellebex.ta.job," //定时任务
			+ "com.wellebex.ta.bpme,"
			+ "com.wellebex.ta.common,"
			
			+ "com.wellebex.ta.dubbo.inf,"
			+ "com.wellebex.ta.tools,"
			+ "com.wellebex.ta.em,"
			+ "com.wellebex.ta.notify,"
			+ "com.wellebex.ta.base.log,"
			+ "com.wellebex.ta.pagedesinger," // 页面编排
			+ "com.wellebex.ta.recheck," // 复核
			+ "com.wellebex.ta.mq.service," // 消息队列
			+ "com.wellebex.ta.tabase.license,"
			+ "com.wellebex.ta.biz,"
			+ "com.wellebex.ta.base.mvc,"//modelandview
			+ "com.wellebex.ta.mongodb,"
			+ "com.wellebex.ta.database,"//数据库结构
			+ "com.wellebex.ta.report,"//报表
			+ "com.wellebex.hreport,"
			+ "com.wellebex.ta.encrypt,"
			+ "com.wellebex.ta.verify,"//校验相关
			+ "com.wellebex.ta.tabase.scriptversion,"
			+ "com.wellebex.ta.tabase,"
		    + "com.wellebex.ta.exceptionhandler,"//exceptionhandler.
			+ "io.yidoo.npc.dispatcher.core"
			+ ",com.wellebex.ta.config"//配置
			;
	
	/**
	 * Unlike the comma-separated scan lists above, these packages are separated by semicolons, end
	 * with a trailing semicolon, and include a wildcard segment for the biz mappers.
	 */
	public static final String MAPPER_SCANNER_BASE_PACKAGE="com.wellebex.ta.parameter;"
	+ "com.wellebex.ta.base.mapper;"
			+ "com.wellebex.ta.tabase.meta.mapper;"
			+ "com.wellebex.ta.pagedesinger.mapper;"
			+ "com.wellebex.ta.recheck.mapper;"
			+ "com.wellebex.ta.tabase.license.mapper;"
			+ "com.wellebex.ta.base.datasync.mapper;"
			+ "com.wellebex.ta.tabase.base.mapper;"
			+ "com.wellebex.ta.biz.*.mapper;"
			+ "com.wellebex.ta.database.mapper;"
			+ "com.wellebex.ta.report.mapper;";

	@Autowired
	private Environment env;
	
	/**
	 * Static copy of the injected Environment, set in afterPropertiesSet so static methods can
	 * read configuration. It stays null until then, which is why getConfigInternal checks it
	 * first.
	 */
	private static Environment staticEnv;

	/**
	 * The cast assumes the injected Environment is a ConfigurableEnvironment, and it returns null
	 * before afterPropertiesSet has run.
	 */
	public static ConfigurableEnvironment getEnv() {
		return (ConfigurableEnvironment) staticEnv;
	}

	/**
	 * Lookup cache shared by all callers. ConcurrentHashMap cannot store null values, so a key
	 * found in no source is stored as the sentinel "cc" and turned back into null on read.
	 */
	private static Map<String,String> configs=new ConcurrentHashMap<>();

	/**
	 * Called by the file watcher in afterPropertiesSet, so the next lookups go back to the
	 * Environment, system properties and environment variables instead of stale cached values.
	 */
	public static final void configChanged() {
		configs.clear();
	}

	/**
	 * A missing ta.dbType counts as oracle. The comparison is case-sensitive, so a value of
	 * "Oracle" makes this return false.
	 */
	public static boolean isOracle() {
		return getConfig(TaBaseConfigConst.TA_DBTYPE, "oracle").equals("oracle");
	}


	/**
	 * @deprecated use getConfig(String key,String def) please
	 */
	@Deprecated
	public static String getConfig(String key){
		// Unlike getConfig(key, def), this throws both when the key is missing everywhere and,
		// through getConfigInternal, when the environment is not yet initialised.
		String value = getConfigInternal(key);
		if (value == null){
			throw new TaException("SP-1027", "系统参数"+key+"不存在,请在jrescloud.properties中设置，具体参见BaseConfigConst说明!");
		}
		return value;
	}

	/**
	 * Resolves a key in this order: cache, Spring Environment, JVM system property, OS environment
	 * variable. Each result is cached, including misses, so a repeated miss does not query the
	 * sources again.
	 */
	private static String getConfigInternal(String key) {
		if (staticEnv == null) {
			throw new TaException("SP-1027", "环境未初始化");
		}
		String value=configs.get(key);
		if(value==null) {
			value=staticEnv.getProperty(key);
			if(value==null) {
				value=System.getProperty(key);
			}
			if(value==null){
				value=System.getenv(key);
			}
			// ta.enableSqlSessionThrough never resolves to null. If no source defines it, it
			// becomes "" and is cached as "", so the throwing getConfig(key) returns an empty
			// string for it instead of raising SP-1027.
			if( value == null){
				if(key.equals(TaBaseConfigConst.ENABLE_SQLSESSION_THROUGH)){
					value = "";
				}
			}
			configs.put(key, value==null?"cc":value);//如果为null,会自动查询,浪费资源
			return value;
		}else {
			return value.equals("cc")?null:value;
		}
	}

	/**
	 * 获取系统参数
	 *
	 * @param def 默认值
	 */
	public static String getConfig(String key, String def) {
		// Before afterPropertiesSet has set staticEnv, this returns def instead of failing, as
		// long as the exception's message is the uninitialised-environment text. Any other
		// TaException is rethrown.
		try {
			String val = getConfigInternal(key);
			if (val != null) {
				return val;
			} else {
				return def;
			}
		} catch (TaException e) {
			if (e.getMessage().equals("环境未初始化")) {
				return def;
			}
			throw e;
		}
	}

	/**
	 * 是否开发模式
	 */
	public static boolean isDev() {
		// A missing hsta.serverMode defaults to prod, so isDev is false. The comparison ignores
		// case, so "PROD" is also prod. Any other value, such as "standby", makes isDev true.
		boolean isProd = TaBaseConfigValueConst.SERVER_MODE_PROD.equalsIgnoreCase(BaseConfig.getConfig(TaBaseConfigConst.SERVER_MODE, TaBaseConfigValueConst.SERVER_MODE_PROD));
		return !isProd;
	}

	/**
	 * Property names read through getConfig at runtime. checkConfig also reads several of them
	 * straight from jrescloud.properties at startup.
	 */
	public interface TaBaseConfigConst{
		/**注册中心地址*/
		String APP_REGISTRY_ADDRESS = "app.registry.address";
		/**t2sdkxml路径*/
		String T2SDK_XML = "t2sdkXML";
		/** t2是否开启 **/
		String T2_ENABLE = "t2.enable";
		
		String APP_SERVER_PORT = "app.server.port";
		//dubbo的过滤器名称
		String DUBBO_PROVIDER_FILTER = "spring.dubbo.provider.filter";
		String APP_WEB_HOME = "app.web.home";
		String APP_WEB_DOMAIN  = "app.web.domain";
		String APP_NAME = "app.name";
		String APP_ALIAS = "app.alias";
		String APP_VERSION = "app.version";
		String APP_GROUP = "app.group";
		String LOGIN_CHECK = "login.check";

		String APP_SERVICE_URL = "app.service.url";

		String BPME_USABLE = "bpme.usable";
		String PROCESS_TYPE = "process.type";

		//定时任务用到 设置为enable 会自动启动定时任务
		String JOB_AUTO_FLAG = "job.auto.flag";

		//通知的开关 true/false
		String NOTIFY_USABLE = "notify.usable";
		String AUTO_PREVENT_SUBMIT = "autoPreventSubmit";

		String DLOCK_TIMEOUT = "dlock_timeout";

		String ENABLE_SPEC_CHECK = "enableSpecCheck";

		String SKIP_CLASSES = "skipClasses";
		String TEMP_FILE_DIR = "temp.file.dir";
		/**是否启用临时存储*/
		String ENABLE_TEMP_STORE = "hsta.mpp.enable_temp_store";
		String TEMP_STORE_DIR = "hsta.mpp.temp_store_directory";

		/**
		 * 是否使用分布式事务
		 */
		@Deprecated
		String IS_XA = "isXA";
		/** 是否启用sharding，如果启用，数据源名称，例如 shardingds，默认为空，不启用 */
		String SHARDING_DATASOURCE_NAME = "shardingDataSourceName";
		@Deprecated
		String SPRING_RABBITMQ_HOST = "spring.rabbitmq.host";
		String SPRING_RABBITMQ_PORT = "spring.rabbitmq.port";
		String SPRING_RABBITMQ_USERNAME = "spring.rabbitmq.username";
		String SPRING_RABBITMQ_PASSWORD = "spring.rabbitmq.password";
		String SPRING_RABBITMQ_WEBSOCKET_PORT = "spring.rabbitmq.websocket.port";
		String ENCRYPT_ALGORITHM = "encrypt.algorithm";
		String ENCRYPT_SALT = "encrypt.salt";
		//加密盐值的默认值
		String ENCRYPT_SALT_VALUE = "12345678";

		//license路径
		String BOMP_LICENSE_PATH = "bomp.license.path";
		String CAPTCHA_USABLE = "captcha.usable";//是否启动验证码的校验  设置为enable 会自动启动
		String PORTAL_URL = "portal.url";
		String SESSION_TIMEOUT = "session.timeout";//session超时时间

		String COOKIE_MAX_AGE = "cookie.max.age";//cookie最大有效期

		//数据库类型
		String TA_DBTYPE ="ta.dbType";
		//是否自动管理事务
		String AUTO_MANAGE_TRANS = "ta.autoManageTrans";
		String HSTA_SEE_HOME_PREFIX = "hsta.seeHomePrefix";
		/** 登录用户 */
		String HSTA_SEE_USER = "hsta.seeUser";
		/** 登录密码 */
		String HSTA_SEE_PASSWORD = "hsta.seePasswd";


		//操作日志总开关
		String ENABLE_LOG = "ta.enableLog";
		String NO_WEB_LOG_URLS = "ta.noWebLogUrls";

		@Deprecated
		String SPRING_DATA_MONGODB_URI = "spring.data.mongodb.uri";

		String ENABLE_SQLSESSION_THROUGH = "ta.enableSqlSessionThrough";
		String ENABLE_APP_SEQ = "ta.enableAppSeq";

		//app.service中的引用tabase组件的引用信息 版本和组名
		String APP_REFERENCE_TABASE_VERSION = "ta.biz.version.tabase-service";
		String APP_REFERENCE_TABASE_GROUP = "ta.biz.group.tabase-service";

		//select语句的列剪枝功能插件
		String COLUMN_PRUNING_ENABLE = "ta.columnPruningEnable";
		//启用编辑翻译
		String ENABLE_EDIT_TRANSLATE = "ta.enableEditTranlate";
		String ENABLE_LOOP_TRANS = "ta.enableLoopTrans";
		
		//是否分布式的配置
		String IS_DISTRIBUTED = "ta.isDistributed";
		
		//是否操作员中心
		String ENABLE_AUTH_CENTER = "ta.enableAuthCenter";
		String AUTH_CENTER_VERSION = "ta.authCenterVersion";
		String AUTH_CENTER_GROUP = "ta.authCenterGroup";

		//是否启用界面菜单展示
		String ENABLE_AUTH_MENU = "ta.enableAuthMenu";
		
		//js文件的后缀
		String TA_JS_FILE_SUFFIX = "ta.jsFileSuffix";
		
		String NOLOGGING_PACKAGES = "ta.nologgingPackages";
		String DEFAULT_FETCH_SIZE = "ta.defaultFetchSize";
		
		String EXCLUDED_MAP_TABLES = "ta.excludedMapTables";//不需要CDC的表

		/** 是否进入调试模式 */
		String TA_CDC_DEBUG = "ta.isCdcDebug";

		String ENABLE_ZIPKIN = "ta.enableZipkin";
		String ZIPKIN_URL = "ta.zipkinUrl";

		 //报文传输参数加密字段的配置项
		String PARAM_ENCRYPT_FIELDS = "ta.paramEncryptFields";
		String ENABLE_PARAM_ENCRYPT = "ta.enableParamEncrypt";

		String ENABLE_STD_FIELD = "ta.enableStdField";
		
		String RPC_LOADBALANCE = "spring.dubbo.reference.loadbalance";

		String SKIP_JSON_TRANSFER = "ta.skipJsonTransfer";
		String EXTERNAL_CASTYPE = "ta.externalCasType";

		/****************** 库表重映射 *******************/
		String CAS_ENABLE = "ta.casEnable";
		String REMAP_FLAG = "ta.remapFlag";
		String REMAP_MODE = "ta.remapMode";
		String REMAP_TABLES = "ta.remapTables";
		String TARGET_SCHEMA_NAME_REMAP = "ta.targetSchemaNameRemap";
		String EXTRA_MAP_TABLES = "ta.extraMapTables";
		String CAS_CLIENT_LOGOUT_URL = "casClientLogoutUrl";//CAS客户端登出的URL参数--供客户端跳转
		String CDC_STORE_MEMORY_ONLY = "ta.cdcStoreMemoryOnly";
		String REFERENCE_CLASS = "ta.referenceClass";
		/****************** 库表重映射 *******************/
		
		String ENABLE_DICT_TRANSFER_BATCH = "ta.enableDictTransferBatch";

		//参数配置的开关用于控制：最后交易日份额的附加摊余利息
		String FLAG_LASTSHARES_ADDINCOME_NAV ="hsta.lastSharesAddIncomeNavFlag";

		//参数配置的开关用于控制实时估值返回最后交易日份额的附加摊余利息
		String FLAG_LASTSHARES_ADDINCOME_NAVREST ="hsta.lastSharesAddIncomeNavRestFlag";

		String COMPONENT_SCAN = "ta.ComponentScan";

		//是否生成KJ的OK文件
		String ENABLE_OK_FILE_KJ ="hsta.enableKJOKFile";

		//是否生成TZJY的OK文件
		String ENABLE_OK_FILE_TZJY ="hsta.enableTZJYOKFile";
		//托管行
		String ENABLE_OK_FILE_TGH ="hsta.enableTGHOKFile";
        //确认数据
		String ENABLE_OK_FILE_QRSJ ="hsta.enableQRSJOKFile";


		String ENABLE_OK_FILE_JZBF ="hsta.enableJZBFOKFile";
		/** JZBF 是否生成压缩文件 */
		String ENABLE_OK_FILE_ZIP_JZBF ="hsta.enableJZBFZipOKFile";
		/**公司销售代码*/
		String CODES_SALE_FILE ="hsta.fileSaleCodes";
		/**拆分数量 */
		String COUNT_SPLIT_JZBF ="hsta.jzbfSplitCount";


		/**是否生成冲账文件上传至SFTP*/
		String ENABLE_SFTP_File ="hsta.enableFileSFTP";
		/**SFTP的IP地址 */
		String HOST_SFTP_FILE ="hsta.fileSFTPHost";
		/**SFTP的端口号 */
		String PORT_SFTP_FILE ="hsta.fileSFTPPort";
		/**SFTP登录账号*/
		String USER_SFTP_FILE ="hsta.fileSFTPUser";
		/**SFTP登录密码*/
		String PASSWD_SFTP_FILE ="hsta.fileSFTPPasswd";

		/**是否开启心跳检测*/
		String HEARTBEAT_KEY = "ta.heartbeat";
		/**是否开启心跳检测，及心跳检测超时时间*/
		String HEARTBEAT_TIMEOUT_KEY = "ta.heartbeat.timeout";
		/**是否允许mapper的覆盖*/
		String ENABLE_MAPPER_OVERWRITE = "ta.enableMapperOverwrite";
		/**自由查询连接*/
		String TA_TSQL_EZCONNECT = "ta.tsqlEzConnect";
		/**全局参数，是否需要数据脱敏*/
		String NEED_MASK = "ta.needMasking";
		/**RestService是否启动*/
		String HSTA_ENABLE_REST_SERVICE = "hsta.enableRestService";
		/**设置开关参数*/
		String HSTA_SWITCH_PARAM = "hsta.switchParam";
		/**web容器类型 jetty/tomcat*/
		String HSTA_WEB_CONTAINER_TYPE = "hsta.webContainerType";
		/**服务器模式，prod：生产；standby：备份*/
		String SERVER_MODE = "hsta.serverMode";

		String KAFKA_SERVER = "kafka.bootstrap-servers" ;

		// 是否启用小幺鸡接口文档的开关 默认为false
		String XIAOYAOJI_FLAG = "xiaoyaoji.flag";

		// mongodb地址
		String SPRING_DATA_MONGODB_ADDRESS = "spring.data.mongodb.address";

		String RPC_PROTOCOL_NAME = "rpc.protocol.name";

		String RPC_REGISTRY_GROUP = "rpc.registry.group";

		/**openFile获取文件默认是否有权限*/
		String DEFAULT_HAS_PERMISSION = "hsta.defaultHasPermission";
		
		/**日志管理功能,是否启用保存到MONGODB*/
		String ENABLE_MONGODB_STORAGE = "hsta.enableMongodbStorage";

		String ENABLE_SQL_INJECT_FILTER="hsta.enableSqlInjectFilter";

		String ENABLE_ROLL_PAGING = "hsta.enableRollPaging";

		String ENABLE_CDC = "ta.cdcEnable";

		String MEMDB_LOG_FILTER = "hsta.memdbLogFilter";

		String MEMDB_TYPE = "hsta.memdbType";

		String DB_PER_CONN = "hsta.db_per_conn";

		/*****************单元测试***********************/
		String SAVE_UNIT_TEST_MOCK_STUB = "hsta.";

		String PKG_NAME = "hsta.pkgName";

		String HSTA_SWITCH_NOLIC="hsta.nolicSwitch";
		String HSTA_EXCEL_EXPORT_PATH="hsta.excelExportPath";
		String HSTA_EXCEL_DOWN_URL="hsta.excelDownUrl";

		/**Excel下载文件保存到FTP服务器参数配置**/
		/**需下载文件FTP服务器地址*/
		String HOST_SFTP_EXCEL_EXPORT = "hsta.excelExportSFTPHost";
		/**需下载文件FTP服务器端口*/
		String PORT_SFTP_EXCEL_EXPORT = "hsta.excelExportSFTPPort";
		/**需下载文件FTP服务器账号*/
		String USER_SFTP_EXCEL_EXPORT = "hsta.excelExportSFTPUser";
		/**需下载文件FTP服务器账号对应密码*/
		String PASSWD_SFTP_EXCEL_EXPORT = "hsta.excelExportSFTPPasswd";
		/**需下载文件FTP开关*/
		String SWITCH_SFTP_EXCEL_EXPORT = "hsta.excelExportSFTPSwitch";

		/**应用名称列表*/
		String APP_NAME_LIST = "hsta.appNameList";

		String GRAY_ROUTES = "hsta.microservice.routes";

		/**MEM内存数据库不设置索引的列*/
		String MEM_NOINDEX_COLUMNS = "hsta.noindex.columns";

		String ROUTE_KEY = "hsta.routeKey";

		String SAFE_TEST_FLAG = "hsta.safeTestFlag";

		String KEYS_EXCLUDE_XSS = "hsta.xssExcludeKeys";

		/**是否开启多应用*/
		String ENABLE_MULT_TA = "hsta.enableMultTa";
	}

	/***
	 * 配置项的取值常量
	 *
	 */
	public interface TaBaseConfigValueConst{
		/**
		 * isDev and checkConfig both fall back to this value when hsta.serverMode is absent, so an
		 * unset mode gets the strict production checks.
		 */
		String SERVER_MODE_PROD = "prod";
		String SERVER_MODE_STANDBY = "standby";

		int DEFAULT_FETCH_SIZE = 5000;

		String MEMDB_TYPE_H2 = "h2";
		String MEMDB_TYPE_SQLITE = "sqlite";
		String MEMDB_TYPE_DERBY = "derby";

		String APP_NAME_REPORT = "tareport-service";
		String APP_NAME_TABASE = "tabase";
		String APP_NAME_TABASE_SERVICE = "tabase-service";

		String APP_NAME_AOP = "aop";
		String APP_NAME_AOP_SERVICE = "aop-service";

		String APP_NAME_INFO = "info";
		String APP_NAME_INFO_SERVICE = "info-service";

		String APP_NAME_QUERY = "query";
		String APP_NAME_QUERY_SERVICE = "query-service";

	}

	/**
	 * staticEnv must be assigned before checkConfig, because the temp-store check inside
	 * checkConfig calls BaseConfig.getConfig, which throws while staticEnv is null.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		staticEnv=env;
		checkConfig();
        File configFile = null;
		try {
			// ResourceUtils.getFile throws when the classpath resource cannot be resolved to a
			// file on disk. In that case no watcher is started and the cache is never cleared by
			// file changes.
			configFile = ResourceUtils.getFile("classpath:jrescloud.properties");
			if (!configFile.exists()) {
				return;
			}
		} catch (Exception e) {
        	logger.warn("找不到文件classpath:jrescloud.properties,如果不是服务端,请忽略本警告!");
        	return;
        }

		// The whole directory holding jrescloud.properties is observed, so a change to any
		// .properties file there clears the cache, not only a change to jrescloud.properties.
		File directory = new File(configFile.getParent());
		//轮询间隔 30 秒
		long interval = TimeUnit.SECONDS.toMillis(30);
		FileAlterationObserver observer = null;
		//只监控properties文件
		observer = new FileAlterationObserver(directory
				,FileFilterUtils.and( FileFilterUtils.fileFileFilter()
				,FileFilterUtils.suffixFileFilter(".properties")));
		// 文件变化时清空配置缓存
		observer.addListener(new FileAlterationListenerAdaptor() {
			@Override
			public void onFileChange(File file) {
				configChanged();
			}
		});
		// FileAlterationMonitor polls the observer on its own background thread every interval,
		// here 30000 ms, so a change is seen up to about 30 seconds after it is written.
		FileAlterationMonitor monitor = new FileAlterationMonitor(interval, observer );
		monitor.start();
		// 在 JVM 关闭时停止监控中心
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                monitor.stop();
            } catch (Exception e) {
                // 关闭时忽略异常
            }
        }));
		
	}

	/**
	 * Validates the raw file contents through a separate Properties load rather than the
	 * Environment, so values supplied only by other property sources are not seen here, except in
	 * the temp-store check. Fatal rules log an error and call System.exit(-1). A few rules only
	 * log.
	 */
	private void checkConfig() {
      logger.info("开始根据服务器类型检查系统初始化参数jrescloud.properties设置是否正确...");
	  File configFile = null;
	  try {
          configFile = ResourceUtils.getFile("classpath:jrescloud.properties");
          Properties properties = new Properties();
		  try (FileReader reader = new FileReader(configFile)) {
			  properties.load(reader);
		  }
		  boolean isService = false;
		  // A hyphen in app.name marks a service; without one the node is treated as web. For
		  // example, "tabase-service" is a service and "tabase" is web. If app.name is missing,
		  // the NPE goes to the outer catch and startup stops.
		  if(properties.getProperty("app.name").contains("-")){
		  	  isService = true;
		  }

		  String ezconnect = null;
		  // A missing hsta.serverMode is treated as prod, so these production-only rules also
		  // apply when the mode is unset.
		  if(TaBaseConfigValueConst.SERVER_MODE_PROD.equalsIgnoreCase(properties.getProperty(TaBaseConfigConst.SERVER_MODE, TaBaseConfigValueConst.SERVER_MODE_PROD))){
              // Boolean.valueOf is true only for "true", ignoring case. Any other text, such as
              // "yes", counts as false.
              boolean xiaoyoji = Boolean.valueOf(properties.getProperty(TaBaseConfigConst.XIAOYAOJI_FLAG, "false"));
			  if(xiaoyoji){
				  logger.error("生产模式不允许启用小幺鸡，请修改"+TaBaseConfigConst.XIAOYAOJI_FLAG+"后重新启动！");
				  System.exit(-1);
			  }
              // Only the presence of isXA matters here. Even isXA=false stops a production start.
              if(properties.get("isXA") != null){
                  logger.error("XA事务不再支持，请删除该配置时候重启！");
                  System.exit(-1);
              }
			  // Together with the auth-center check further down, this means that in prod the
			  // rabbitmq host key must be present exactly when ta.enableAuthCenter is true.
			  if(!Boolean.valueOf(properties.getProperty(TaBaseConfigConst.ENABLE_AUTH_CENTER, "false"))){
			  	//没有启用操作员中心，不允许有rabbitmq配置
				  if(properties.get(TaBaseConfigConst.SPRING_RABBITMQ_HOST) != null){
					  logger.error("非操作员中心模式从V16B开始不再使用RabbitMQ，请删除rabbitmq相关配置，然后重启！");
					  System.exit(-1);
				  }
			  }
		  	  // Applies only to web nodes. The domain defaults to "localhost" when missing, so a
		  	  // production web node must set app.web.domain explicitly to pass.
		  	  if(!isService && ("localhost".equalsIgnoreCase(properties.getProperty(TaBaseConfigConst.APP_WEB_DOMAIN, "localhost"))
					  || "127.0.0.1".equalsIgnoreCase(properties.getProperty(TaBaseConfigConst.APP_WEB_DOMAIN, "localhost")) )){
				  logger.error("生产模式域名不允许配置为localhost/127.0.0.1，请修改为IP后重启！");
				  System.exit(-1);
			  }
		  	  //生产模式版本不能包含SNAPSHOT
			  if(properties.getProperty(TaBaseConfigConst.APP_VERSION).contains("SNAPSHOT")){
				  logger.error("生产模式app.version不能包含SNAPSHOT关键字，请去掉后重启！");
				  System.exit(-1);
			  }
		  }
		  // Checks for service nodes only, which are the nodes whose app.name contains a hyphen.
		  if(isService){
			  ezconnect = properties.getProperty(TaBaseConfigConst.TA_TSQL_EZCONNECT);
              // tareport-service is the only service allowed to run without ta.tsqlEzConnect.
              if(ezconnect == null && !"tareport-service".equalsIgnoreCase(properties.getProperty("app.name"))){
                  logger.error("要使用自由查询，属性"+ TaBaseConfigConst.TA_TSQL_EZCONNECT + "必须配置！");
                  System.exit(-1);
              }
              // dbType defaults to oracle. Here the match ignores case, unlike isOracle. Any value
              // other than oracle goes to the else branch and is checked as the MySQL case.
              String dbType = properties.getProperty(TaBaseConfigConst.TA_DBTYPE, "oracle");
              String defaultDsKey = "dyn.spring.datasources[0].driverClassName";
              if("oracle".equalsIgnoreCase(dbType)){
                  // Only the first configured datasource driver, index 0, is compared with the
                  // declared database type.
                  if(StringUtils.containsIgnoreCase(properties.getProperty(defaultDsKey), "mysql")
                      || StringUtils.containsIgnoreCase(properties.getProperty(defaultDsKey), "mariadb") ){
					  logger.error("数据库类型配置为Oracle，但是属性"+defaultDsKey+"的值为"+properties.getProperty(defaultDsKey));
                      System.exit(-1);
                  }
                  // Rejects an Oracle-typed ezconnect string that contains the digits 3306 or a
                  // '?' character. The else branch rejects one that contains 1521.
                  if(ezconnect != null && (ezconnect.contains(String.valueOf(3306)) || ezconnect.contains("?"))){
					  logger.error("数据库类型配置为Oracle，但是"+ TaBaseConfigConst.TA_TSQL_EZCONNECT +"连接的是mysql！请修改后重启！");
                      System.exit(-1);
                  }
              }else{
                  if(StringUtils.containsIgnoreCase(properties.getProperty(defaultDsKey), "oracle")){
                      logger.error("数据库类型配置为MySQL，但是属性"+defaultDsKey+"的值为"+properties.getProperty(defaultDsKey));
                      System.exit(-1);
                  }
                  if(ezconnect != null && ezconnect.contains(String.valueOf(1521))){
                      logger.error("数据库类型配置为MySQL，但是"+ TaBaseConfigConst.TA_TSQL_EZCONNECT +"连接的是Oracle！请修改后重启！");
                      System.exit(-1);
                  }
			  }
			  //如果有mybatis的plugin，必须要配置plugin，否则功能会不全
             String loggerAspectPlugin = "com.wellebex.ta.mybatis.plugin.LoggerAspectPlugin";
              // LoggerAspectPlugin and OptMapPlugin are required on every service. The pruning,
              // remap and CDC plugins are required only when their flag is true.
              if(!checkMybatisPlugin(loggerAspectPlugin)){
                  logger.error("mytatis.cfg.xml 请配置插件 {} ！", loggerAspectPlugin);
                  System.exit(-1);
              }
			  String selectPruningColumnPlugin = "com.wellebex.ta.mybatis.plugin.SelectPruningColumnPlugin";
			  if(Boolean.valueOf(properties.getProperty(TaBaseConfigConst.COLUMN_PRUNING_ENABLE, "false")) && !checkMybatisPlugin(selectPruningColumnPlugin)){
				  logger.error("参数{}已开启，mytatis.cfg.xml 请配置插件 {} ！", TaBaseConfigConst.COLUMN_PRUNING_ENABLE, selectPruningColumnPlugin);
				  System.exit(-1);
			  }
              String remapSchemaPlugin = "com.wellebex.ta.mybatis.plugin.RemapSchemaPlugin";
              if(Boolean.valueOf(properties.getProperty(TaBaseConfigConst.REMAP_FLAG, "false")) && !checkMybatisPlugin(remapSchemaPlugin)){
                  logger.error("参数{}已开启，mytatis.cfg.xml 请配置插件 {} ！", TaBaseConfigConst.REMAP_FLAG, remapSchemaPlugin);
                  System.exit(-1);
              }

              String optMapPlugin = "com.wellebex.ta.mybatis.plugin.OptMapPlugin";
              if(!checkMybatisPlugin(optMapPlugin)){
                  logger.error("mytatis.cfg.xml 请配置插件 {} ！", optMapPlugin);
                  System.exit(-1);
              }
              String cdcPlugin = "com.wellebex.ta.base.cdc.mybatis.plugin.CdcPlugin";
              if (Boolean.valueOf(properties.getProperty(TaBaseConfigConst.ENABLE_CDC, "false")) && !checkMybatisPlugin(cdcPlugin)) {
                  logger.error("参数{}已开启，mytatis.cfg.xml 请配置插件 {} ！", TaBaseConfigConst.ENABLE_CDC, cdcPlugin);
                  System.exit(-1);
			  }
		  }

		  // These two RPC checks and the SQL injection notice only log. Startup continues even
		  // when the rule is broken.
		  if(!"dubbo".equalsIgnoreCase(properties.getProperty(TaBaseConfigConst.RPC_PROTOCOL_NAME))){
			  logger.error(TaBaseConfigConst.RPC_PROTOCOL_NAME + "必须为dubbo，否则泛型将序列化失败！");
		  }
		  if(!"dubbo".equalsIgnoreCase(properties.getProperty(TaBaseConfigConst.RPC_REGISTRY_GROUP))){
			  logger.error(TaBaseConfigConst.RPC_REGISTRY_GROUP + "必须为dubbo，否则泛型将序列化失败！");
		  }
		  if(Boolean.valueOf(properties.getProperty(TaBaseConfigConst.ENABLE_SQL_INJECT_FILTER, "false"))){
			  logger.error("SQL注入过滤参数"+ TaBaseConfigConst.ENABLE_SQL_INJECT_FILTER + "当前为true，其可能影响页面编排、自由查询、通用查询，" +
					  "如需关闭，请设置为false，然后重启！");
		  }
		  // An enabled auth center needs spring.rabbitmq.host in every server mode, not only in
		  // prod.
		  if(Boolean.valueOf(properties.getProperty(TaBaseConfigConst.ENABLE_AUTH_CENTER, "false"))){
			  //启用了操作员中心，则rabbitmq必须启用，否则接收不到消息
			  if(properties.getProperty(TaBaseConfigConst.SPRING_RABBITMQ_HOST) == null){
				  logger.error("启用了操作员中心，则rabbitmq必须启用，否则接收不到消息！请修改后重启！");
				  System.exit(-1);
			  }
		  }
		  boolean hasMongodb = false;
		  boolean hasKafka = false;
		  // Keys are matched by case-insensitive substring. For example,
		  // "x.kafka.consumer.group-id.y" is rejected just like the bare key.
		  for(String key: properties.stringPropertyNames()){
			  if(StringUtils.containsIgnoreCase(key, "kafka.consumer.group-id")) {
				  logger.error("不要配置kafka.consumer.group-id，否则会导致系统参数修改同步部分节点消费不到");
				  System.exit(-1);
			  }
			  if(StringUtils.containsIgnoreCase(key, "kafka.topic.topic-name")) {
				  logger.error("不要配置kafka.topic.topic-name，否则会导致系统参数修改同步部分节点消费不到");
				  System.exit(-1);
			  }
			  if(StringUtils.containsIgnoreCase(key, "spring.data.mongodb.address")){
				  hasMongodb = true;
			  }
			  if(StringUtils.containsIgnoreCase(key, "kafka.bootstrap-servers")){
				  hasKafka = true;
			  }
			  if(StringUtils.containsIgnoreCase(key, "zkUrl")){
				  logger.error("zkUrl配置已经弃用，请使用app.registry.address");
				  System.exit(-1);
			  }

			  // Both service and web need the same three filter names, compared case-sensitively.
			  // A missing filter property stops startup through the outer catch.
			  if(key.equalsIgnoreCase("app.name")){
				  String val = properties.getProperty("spring.dubbo.provider.filter");
				  if(StringUtils.containsIgnoreCase(properties.getProperty(key), "-")){//service
					  if(!val.contains("mdcLogConsumerFilter")
					   || !val.contains("mdcLogFilter")
					   || !val.contains("idempotentFilter")){
						  logger.error("service配置spring.dubbo.provider.filter必须包含mdcLogConsumerFilter,mdcLogFilter,idempotentFilter，请修改后重启");
						  System.exit(-1);
					  }
					  // Any non-blank value of hsta.mpp.enable_temp_store triggers the directory
					  // rule. These reads go through getConfig, so they see the full Environment
					  // rather than only the file.
					  if(StringUtils.isNotBlank(BaseConfig.getConfig(TaBaseConfigConst.ENABLE_TEMP_STORE, ""))){
						  if(BaseConfig.getConfig(TaBaseConfigConst.TEMP_STORE_DIR, null) == null){
							  logger.error("启用" + TaBaseConfigConst.ENABLE_TEMP_STORE+ "后，" + TaBaseConfigConst.TEMP_STORE_DIR + "必须同时设置！");
							  System.exit(-1);
						  }else{
						  	// A missing temp-store directory is logged as an error, but startup
						  	// continues after the directory is created here.
						  	if(!TaFileUtils.isFileExists(BaseConfig.getConfig(TaBaseConfigConst.TEMP_STORE_DIR))){
						  		logger.error(TaBaseConfigConst.TEMP_STORE_DIR + "指向的目录" + BaseConfig.getConfig(TaBaseConfigConst.TEMP_STORE_DIR) + "必须已经存在！请先创建");
						  		TaFileUtils.createDirIfNotExists(BaseConfig.getConfig(TaBaseConfigConst.TEMP_STORE_DIR));
							}
						  }
					  }
				  }else{
				  	//web
					  if(!val.contains("mdcLogConsumerFilter")
							  || !val.contains("mdcLogFilter")
							  || !val.contains("idempotentFilter")){
						  logger.error("web配置spring.dubbo.provider.filter必须包含mdcLogFilter,idempotentFilter,mdcLogConsumerFilter，请修改后重启");
						  System.exit(-1);
					  }

				  }
			  }
		  }

		  // The MongoDB and Kafka notices are informational and never stop startup.
		  if(!hasMongodb && isService){
			  logger.info("从2020/07/20开始，mongodb不再依赖");
		  }
		  if(!hasKafka) {
			  logger.info("从2020/07/20开始，无CDC时kafka不再依赖，消息使用redis同步！");
		  }
		  // Zipkin defaults to enabled, so unless ta.enableZipkin is false the provider filter
		  // must contain tracingFilter. A missing filter property also fails, because
		  // containsIgnoreCase returns false for null.
		  if(Boolean.valueOf(properties.getProperty(TaBaseConfigConst.ENABLE_ZIPKIN, "true"))){
		  	String filter = properties.getProperty(TaBaseConfigConst.DUBBO_PROVIDER_FILTER);
			  if(!StringUtils.containsIgnoreCase(filter, "tracingFilter")){
				  logger.error("启用了zipkin，但是未配置zipkin过滤器，请在" + TaBaseConfigConst.DUBBO_PROVIDER_FILTER + "中加上tracingFilter");
				  System.exit(-1);
			  }
		  }
		  // A substring match, so any scan package containing the text net.hs is rejected.
		  if(properties.getProperty("app.scanpackage.service") != null && properties.getProperty("app.scanpackage.service").contains("net.hs")){
			  logger.error("app.scanpackage.service扫描路径不能包含net.hs，请去掉后重启！");
			  System.exit(-1);
		  }
	  } catch (FileNotFoundException e) {
          logger.warn("找不到文件classpath:jrescloud.properties!");
	  } catch (Exception e) {
          // Every other exception from the checks above lands here, including NPEs from missing
          // app.name, app.version or spring.dubbo.provider.filter, and stops startup.
          throw new TaException("SP-1027", "jrescloud.properties检查失败，请检查配置后重启：" + e);
      }
    }

	/**
	 * Scans mybatis/mybatis.cfg.xml line by line for the plugin class name and returns true at the
	 * first match. Lines whose trimmed text starts with "<!--" are skipped. Only lines that begin
	 * with the comment marker are skipped. If the resource is missing, the reader construction
	 * fails, the error is logged, and false is returned, so callers in checkConfig exit the JVM.
	 */
	public boolean checkMybatisPlugin(String pluginName){
		InputStream inputStream = null;
		BufferedReader bf = null;
		boolean result = false;
        try {
            inputStream = BaseConfig.class.getClassLoader().getResourceAsStream("mybatis/mybatis.cfg.xml");
            bf = new BufferedReader(new InputStreamReader(inputStream));
            String pluginStr = null;
            while ((pluginStr = bf.readLine()) != null) {
				if(pluginStr.trim().startsWith("<!--")){
					continue;
				}
				if(pluginStr.contains(pluginName)){
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            logger.error("mybatis.cfg.xml加载失败！", e);
        }finally {
        	try {
        		if(inputStream != null){
        			inputStream.close();
				}
        		if(bf != null){
        			bf.close();
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
        return result;
    }

}
