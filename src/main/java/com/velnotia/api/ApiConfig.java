/*
 * Builds every URL the app calls on its HTTP API as a static string constant, and picks the Qiniu
 * upload zone. The base host comes from the system property apiShap, which is read once when the
 * class loads and has a built-in default. apiDomain appends app/api/ to that base, and each
 * endpoint appends its own path to apiDomain. Because these are static fields, setting the
 * properties after the class has been touched changes nothing; qiniuZone is the one place that
 * reads its property on each call. Callers use the constants directly and need no instance.
 */
package com.velnotia.api;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;

/* 接口地址 */
public class ApiConfig
{
	/**
	 * Read once at class load. A value set through -DapiShap must end with a slash, because
	 * apiDomain joins app/api/ straight onto it.
	 */
	public static final String apiShap = System.getProperty("apiShap", "https://m.jobs.example/");
	/**
	 * The image host, read once from the apiImgUrl property in the same way; none of the endpoints
	 * below is built from it.
	 */
	public static final String apiImgUrl = System.getProperty("apiImgUrl", "https://pic.jobs.example/");
	/**
	 * Static fields initialize in text order, so this must stay below apiShap and above every
	 * endpoint that concatenates it.
	 */
	private static final String apiDomain = apiShap + "app/api/";
	/* 七牛上传区域：系统属性 qiniuUpHost 指向替代服务器时用它 */
	public static Zone qiniuZone() {
		// Read on each call rather than at class load, so a property set later still takes effect
		// here.
		String host = System.getProperty("qiniuUpHost");
		// With no property this returns the stock Zone.zone0. Otherwise the given host serves as
		// both the main and the backup upload address, with an empty IP list.
		return host == null ? Zone.zone0 : new Zone(new ServiceAddress(host, new String[0]), new ServiceAddress(host, new String[0]));
	}
	
	// 接口列表
	public static final String positiondelete = apiDomain + "position/delete";  //删除工作职位（雇主）
	public static final String positionedit = apiDomain + "position/edit";  //编辑工作职位（雇主）
	public static final String rongyuntoken = apiDomain + "rongyun/token";  //获取融云token
	public static final String labeltemplatelist = apiDomain + "labeltemplate/list";  //标签查询
	public static final String checkcode = apiDomain + "checkcode";  //验证码验证
	public static final String changephone = apiDomain + "changephone";  //修改手机号
	public static final String citydistricts = apiDomain + "city/districts";  //市区县
	public static final String environmentadd = apiDomain + "environment/add";  //发布实景环境(添加)
	public static final String environmentdelete = apiDomain + "environment/delete";  //删除发布实景环境
	public static final String environmentlist = apiDomain + "environment/list";  //获取发布实景环境列表
	public static final String trainededit = apiDomain + "trained/edit";  //编辑受训经验
	public static final String positionSee = apiDomain + "position/see";  //浏览职位（推荐列表）
	public static final String focustalentfocus = apiDomain + "focustalent/focus";  //关注人才
	public static final String trainedadd = apiDomain + "trained/add";  //添加受训经验(多个)
	public static final String specialclasslist = apiDomain + "specialclass/list";  //美丽专业查询
	public static final String nearby = apiDomain + "position/nearby";  //根据经纬度搜索附近工作
	public static final String schoollist = apiDomain + "school/list";  //美丽学校查询
	public static final String positionadd = apiDomain + "position/add";  //添加工作职位（雇主）
	public static final String trainedget = apiDomain + "trained/get";  //获取单个受训经验
	public static final String positionclassSub = apiDomain + "positionclass/sub";  //二级职位分类
	public static final String positionlist = apiDomain + "position/list";  //获取工作列表
	public static final String positionget = apiDomain + "position/get";  //获取单个工作职位（雇主）
	public static final String trainedlist = apiDomain + "trained/list";  //获取受训经验列表
	public static final String merchantget = apiDomain + "merchant/get";  //获取商家
	public static final String qiniuuptoken = apiDomain + "qiniu/uptoken";  //获取七牛上传uptoken
	public static final String focustalentcancel = apiDomain + "focustalent/cancel";  //取消关注人才
	public static final String sharetext = apiDomain + "share/text";  //分享文字查询
	public static final String merchantfocused = apiDomain + "merchant/focused";  //被关注的商家
	public static final String strsystem = apiDomain + "system";  //系统消息列表
	public static final String cityhotcity = apiDomain + "city/hotcity";  //热门城市
	public static final String focustalentlist = apiDomain + "focustalent/list";  //关注人才列表
	public static final String focuspositionlist = apiDomain + "focusposition/list";  //关注的岗位列表
	public static final String focuspositioncancel = apiDomain + "focusposition/cancel";  //取消关注岗位
	public static final String focuspositionfocus = apiDomain + "focusposition/focus";  //关注岗位
	public static final String invitationget = apiDomain + "invitation/get";  //获取单个面试邀请
	public static final String provinces = apiDomain + "city/provinces";  //省
	public static final String positionclassSuper = apiDomain + "positionclass/super";  //一级职位分类
	public static final String workedget = apiDomain + "worked/get";  //获取单个工作经验
	public static final String activitylist = apiDomain + "activity/list";  //活动列表
	public static final String workeddelete = apiDomain + "worked/delete";  //删除工作经验(多个)
	public static final String talentnearby = apiDomain + "talent/nearby";  //附近人才
	/**
	 * This is talent registration; merchant registration has its own path in merchantRegister.
	 */
	public static final String register = apiDomain + "talent/register";  //注册
	public static final String cityname = apiDomain + "city/name";  //根据城市code查找城市名字
	public static final String center = apiDomain + "talent/center";  //个人中心
	public static final String chatphotolist = apiDomain + "chat/photolist";  //图文列表
	public static final String positionhidden = apiDomain + "position/hidden";  //隐藏职位（雇主）
	public static final String feedbackadd = apiDomain + "feedback/add";  //反馈
	public static final String workedList = apiDomain + "worked/list";  //获取工作经验
	public static final String workedadd = apiDomain + "worked/add";  //添加工作经验(多个)
	/**
	 * Unlike the other constants this ends in a slash, so appending a sub-path such as get yields
	 * expectwork/get, the same URL as expectworkGet.
	 */
	public static final String expectwork = apiDomain + "expectwork/";  //期望工作
	public static final String talentSee = apiDomain + "talent/see";  //浏览人才
	public static final String citys = apiDomain + "city/citys";  //市
	public static final String talentget = apiDomain + "talent/get";  //获取人才基础信息
	public static final String workededit = apiDomain + "worked/edit";  //编辑工作经验
	/**
	 * Sits directly under app/api/ with no resource segment, like checkcode, changephone and
	 * system.
	 */
	public static final String sendcodeUri = apiDomain + "sendcode";  //发送验证码
	public static final String expectworkGet = apiDomain + "expectwork/get";  //获取单个期望工作(修改)
	public static final String positionsearch = apiDomain + "position/search";  //搜索工作
	public static final String talentedit = apiDomain + "talent/edit";  //编辑人才基本信息
	public static final String talentsearch = apiDomain + "talent/search";  //搜索人才
	public static final String cityall = apiDomain + "city/all";  //城市查询
	public static final String talentfocused = apiDomain + "talent/focused";  //被关注人才
	public static final String merchantRegister = apiDomain + "merchant/register";  //商家注册
	public static final String traineddelete = apiDomain + "trained/delete";  //删除受训经验
	public static final String merchantedit = apiDomain + "merchant/edit";  //编辑商家基本信息
	public static final String merchantcenter = apiDomain + "merchant/center";  //商家个人中心接口
}
