/*
 * Holds the logged-in user's details in AppConfig's preference file and turns each server action
 * into a method. Every request goes through ApiClient.http_post, which reads getUserEmployeeId to
 * attach the user id, so saveLoginInfo must run after Login for later requests to carry the right
 * id. Most methods hand the reply text to a bean's parse and let AppException propagate. The
 * methods routed through postOrNull return null on a failed request instead. Serializable objects
 * can also be cached in private files keyed by name.
 */
package com.prinotro.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.prinotro.app.api.ApiClient;
import com.prinotro.app.bean.AbsenceRecord;
import com.prinotro.app.bean.AbsenceRecordDetailList;
import com.prinotro.app.bean.AddLeaveNote;
import com.prinotro.app.bean.AttenceList;
import com.prinotro.app.bean.AutoStuExamApplyList;
import com.prinotro.app.bean.AutoStudentConductionPointList;
import com.prinotro.app.bean.AutoStudentList;
import com.prinotro.app.bean.AutoStudentScoreList;
import com.prinotro.app.bean.ClassRoomApplyList;
import com.prinotro.app.bean.ClassRoomList;
import com.prinotro.app.bean.ClazzList;
import com.prinotro.app.bean.ExamInfoList;
import com.prinotro.app.bean.JsonResult;
import com.prinotro.app.bean.LeaveNoteList;
import com.prinotro.app.bean.MessageList;
import com.prinotro.app.bean.Student;
import com.prinotro.app.bean.TeaClazzroomStatusList;
import com.prinotro.app.bean.Teacher;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 全局应用程序类：保存登录信息，并提供所有的服务器请求（经ApiClient发送，由各bean的parse解析）
 */
public class AppContext extends Application {
	/**
	 * Preference keys for the login details. They share one preference file with
	 * AppConfig.SERVER_URL, so no key here may equal it.
	 */
	private static final String USER_NAME = "user.name";
	private static final String USER_PWD = "user.pwd";
	private static final String USER_EMPLOYEEID = "user.employeeid";
	private static final String USER_CLAZZ = "user.clazz";
	private static final String USER_CLAZZID = "user.clazzid";

	@Override
	public void onCreate() {
		// JPush is initialised here, when the application process starts and before any activity
		// is created.
		super.onCreate();
		// 启动推送：申诉消息由ChattingReceiver接收
		JPushInterface.init(this);
	}

	/**
	 * 读取assets中的文本文件，读取失败返回null
	 */
	public static String readFileFromAsset(Context context, String assetFileName) {
		try {
			InputStream is = context.getAssets().open(assetFileName);
			// The whole asset is read into memory and decoded as UTF-8. Any IOException, including
			// a missing asset, gives null.
			String text = new String(is.readAllBytes(), ApiClient.UTF_8);
			is.close();
			return text;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 保存对象到应用的文件目录
	 */
	public boolean saveObject(Serializable obj, String key) {
		try {
			// openFileOutput in MODE_PRIVATE replaces any earlier file with the same key, so
			// saving twice under one key keeps only the last object.
			ObjectOutputStream out = new ObjectOutputStream(openFileOutput(key, MODE_PRIVATE));
			out.writeObject(obj);
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 读取保存的对象，没有或读取失败返回null
	 */
	public Serializable readObject(String key) {
		try {
			// Any exception gives null: a missing file, a corrupt stream or a class that cannot be
			// found. Callers therefore cannot tell an absent object from an unreadable one.
			ObjectInputStream in = new ObjectInputStream(openFileInput(key));
			Serializable obj = (Serializable) in.readObject();
			in.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 保存登录信息：姓名、密码、职工号或学号、班级名和班级id
	 */
	public void saveLoginInfo(Object user) {
		// Only a Student or a Teacher writes anything. Any other object leaves the stored values
		// unchanged, though commit still runs.
		SharedPreferences.Editor editor = AppConfig.getSharedPreferences(this).edit();
		if (user instanceof Student) {
			Student s = (Student) user;
			editor.putString(USER_NAME, s.getName());
			editor.putString(USER_PWD, s.getPassword());
			editor.putString(USER_EMPLOYEEID, s.getStuNo());
			// The student must have its clazz set here. The class id is turned into text, e.g. 12
			// is stored as "12".
			editor.putString(USER_CLAZZ, s.getClazz().getName());
			editor.putString(USER_CLAZZID, s.getClazz().getId() + "");
		}
		if (user instanceof Teacher) {
			Teacher t = (Teacher) user;
			editor.putString(USER_NAME, t.getTeacherName());
			editor.putString(USER_PWD, t.getPassword());
			editor.putString(USER_EMPLOYEEID, t.getEmployeeId());
			// Teachers store empty class values, which overwrite any class left by an earlier
			// student login.
			editor.putString(USER_CLAZZ, "");
			editor.putString(USER_CLAZZID, "");
		}
		// commit writes synchronously, so the getters below see the new values as soon as this
		// method returns.
		editor.commit();
	}

	/**
	 * Each getter reads the stored value afresh from preferences. Before any login it returns the
	 * empty string.
	 */
	public String getUserName() {
		return AppConfig.getSharedPreferences(this).getString(USER_NAME, "");
	}

	public String getUserPwd() {
		return AppConfig.getSharedPreferences(this).getString(USER_PWD, "");
	}

	// 教师为职工号，学生为学号
	public String getUserEmployeeId() {
		// http_post sends this value as userid on every request. An empty value before login is
		// still sent, as "userid=".
		return AppConfig.getSharedPreferences(this).getString(USER_EMPLOYEEID, "");
	}

	public String getUserClazz() {
		return AppConfig.getSharedPreferences(this).getString(USER_CLAZZ, "");
	}

	public String getUserClazzId() {
		return AppConfig.getSharedPreferences(this).getString(USER_CLAZZID, "");
	}

	/**
	 * 登录：返回服务器发来的Student或Teacher，用户名或密码错误返回null
	 */
	public Object Login(String userName, String password) throws AppException {
		// Any status other than "1" returns null rather than throwing. A reply that is not valid
		// JSON throws AppException from JsonResult.parse.
		JsonResult result = JsonResult.parse(ApiClient.http_post(this, "Login", "userName", userName, "password", password));
		if (!result.isOk())
			return null;
		try {
			// The msg text is parsed twice. The first parse only checks for a StuNo key, which
			// marks a student. Any other object is read as a teacher, so a teacher reply missing a
			// key fails inside Teacher.parse.
			if (new JSONObject(result.getMessage()).has("StuNo"))
				return Student.parse(result.getMessage());
			return Teacher.parse(result.getMessage());
		} catch (JSONException e) {
			// A JSONException from either parse is wrapped, so callers handle a single exception
			// type.
			throw AppException.json(e);
		}
	}

	// 当前周次
	public String getweekno() throws AppException {
		// The week number comes back as the raw reply text; it does not go through JsonResult.
		return ApiClient.http_post(this, "getweekno");
	}

	/**
	 * 教室申请
	 */
	public ClassRoomList getTeaClassroomList(String scale, boolean isRefresh) throws AppException {
		// isRefresh is sent as the text "true" or "false" through String.valueOf.
		return ClassRoomList.parse(ApiClient.http_post(this, "getTeaClassroomList", "scale", scale, "isRefresh", isRefresh));
	}

	public TeaClazzroomStatusList getTeaClazzroomStatusList(String roomName, boolean isRefresh) throws AppException {
		return TeaClazzroomStatusList.parse(ApiClient.http_post(this, "getTeaClazzroomStatusList", "roomName", roomName,
				"isRefresh", isRefresh));
	}

	/**
	 * pageIndex is sent as a decimal string. A null examine value is left out of the form.
	 */
	public ClassRoomApplyList getIsAlreadyList(String employeeId, int pageIndex, boolean isRefresh, String examine)
			throws AppException {
		return ClassRoomApplyList.parse(ApiClient.http_post(this, "getIsAlreadyList", "employeeId", employeeId,
				"pageIndex", pageIndex, "isRefresh", isRefresh, "examine", examine));
	}

	/**
	 * Returns the raw reply text. Callers interpret the server's answer themselves.
	 */
	public String examine(String applyId, String status, String reason) throws AppException {
		return ApiClient.http_post(this, "examine", "applyId", applyId, "status", status, "reason", reason);
	}

	public String del_apply(String applyId) throws AppException {
		return ApiClient.http_post(this, "del_apply", "applyId", applyId);
	}

	/**
	 * 消息
	 */
	public MessageList getMessage(Context context, String employeeId, boolean isRefresh) throws AppException {
		// MessageList.parse receives the whole reply text.
		return MessageList.parse(ApiClient.http_post(this, "getMessage", "employeeId", employeeId, "isRefresh", isRefresh));
	}

	public String updatealready(String msgid) throws AppException {
		return ApiClient.http_post(this, "updatealready", "msgid", msgid);
	}

	public String ClearMessage(Context context) throws AppException {
		return ApiClient.http_post(this, "ClearMessage");
	}

	/**
	 * 申诉聊天：发送成功返回"0"，请求失败返回null
	 */
	public String sendMessage(Context context, String tag, String content) {
		return postOrNull("sendMessage", "tag", tag, "content", content);
	}

	/**
	 * 按系部取负责人："标签 姓名"，没有时为"1"，请求失败返回null
	 */
	public String findJurisdictionByDeptId(Context context) {
		// Sends no parameters of its own; the only field in the form is the userid added by
		// http_post.
		return postOrNull("findJurisdictionByDeptId");
	}

	/**
	 * 班级和操行分
	 */
	public ClazzList getClazzListbyTeaEmployeeId(Context context) throws AppException {
		// These three class queries differ only in the action name. Each sends just the userid.
		return ClazzList.parse(ApiClient.http_post(this, "getClazzListbyTeaEmployeeId"));
	}

	public ClazzList getAllClazzListbyTeaEmployeeId(Context context) throws AppException {
		return ClazzList.parse(ApiClient.http_post(this, "getAllClazzListbyTeaEmployeeId"));
	}

	public ClazzList getClazzListbyTeaEmployeeIdAndOpenCourse(Context context) throws AppException {
		return ClazzList.parse(ApiClient.http_post(this, "getClazzListbyTeaEmployeeIdAndOpenCourse"));
	}

	public AutoStudentScoreList getStudentByClazzAndStuName(Context context, Integer clazzId, String stuName)
			throws AppException {
		// A null clazzId or stuName is left out of the request, because http_post skips null
		// values.
		return AutoStudentScoreList.parse(ApiClient.http_post(this, "getStudentByClazzAndStuName", "clazzId", clazzId,
				"stuName", stuName));
	}

	public AutoStudentConductionPointList getStuRrewardPunishRecordByStuId(Context context) throws AppException {
		return AutoStudentConductionPointList.parse(ApiClient.http_post(this, "getStuRrewardPunishRecordByStuId"));
	}

	/**
	 * 辅导员加操行分：返回"1"成功，"0"无效，"-1"不能给该班级评分
	 */
	public String addConductPoint(Context context, String stuId, String score) throws AppException {
		// score is sent as given text and is not checked here.
		return ApiClient.http_post(this, "addConductPoint", "stuId", stuId, "score", score);
	}

	/**
	 * 请假单
	 */
	public String updateStudentLeaveNote(Context context, AddLeaveNote note) throws AppException {
		// Update and add send the same fields and differ only in the action name.
		return postLeaveNote("updateStudentLeaveNote", note);
	}

	public String addStudentLeaveNote(Context context, AddLeaveNote note) throws AppException {
		return postLeaveNote("addStudentLeaveNote", note);
	}

	/**
	 * Every field of the note becomes a form parameter. Null fields are dropped by http_post, so a
	 * note whose id is null is sent without leaveNoteId.
	 */
	private String postLeaveNote(String action, AddLeaveNote note) throws AppException {
		return ApiClient.http_post(this, action, "leaveNoteId", note.getLeaveNoteId(),
				"week", note.getWeek(), "desc", note.getDesc(), "leaveNoteType", note.getLeaveNoteType(),
				"str", note.getStr(), "weekNo", note.getWeekNo());
	}

	// 学生自己的请假单，tag为null时全部，否则按有效/无效筛选
	public LeaveNoteList getStudentLeaveNote(Context context, int page, String tag) throws AppException {
		// A null tag is not sent at all, and that absence is how the all-notes case reaches the
		// server.
		return LeaveNoteList.parse(ApiClient.http_post(this, "getStudentLeaveNote", "page", page, "tag", tag));
	}

	// 辅导员待审批的请假单
	public LeaveNoteList getTeacherLeaveNote(Context context, int page) throws AppException {
		return LeaveNoteList.parse(ApiClient.http_post(this, "getTeacherLeaveNote", "page", page));
	}

	// 书记待审批的请假单
	public LeaveNoteList getShujiLeaveNote(Context context, int page) throws AppException {
		return LeaveNoteList.parse(ApiClient.http_post(this, "getShujiLeaveNote", "page", page));
	}

	// isAgree："1"同意，"0"不同意
	public String examineStudentLeaveNote(Context context, String isAgree, String leaveNoteId) throws AppException {
		return ApiClient.http_post(this, "examineStudentLeaveNote", "isAgree", isAgree, "leaveNoteId", leaveNoteId);
	}

	/**
	 * 考勤
	 */
	public AttenceList getStudentAttence(Context context, int page) throws AppException {
		return AttenceList.parse(ApiClient.http_post(this, "getStudentAttence", "page", page));
	}

	public String addTeacherAttence(Context context, AbsenceRecord record) throws AppException {
		// Each field of the record goes out under the same name as its getter. Null fields are
		// omitted.
		return ApiClient.http_post(this, "addTeacherAttence", "stuNo", record.getStuNo(), "desc", record.getDesc(),
				"type", record.getType(), "str", record.getStr(), "teacherEmployeeId", record.getTeacherEmployeeId(),
				"weekNo", record.getWeekNo(), "weekDay", record.getWeekDay());
	}

	public AutoStudentList getStudentByTeacher(Context context) throws AppException {
		return AutoStudentList.parse(ApiClient.http_post(this, "getStudentByTeacher"));
	}

	public AbsenceRecordDetailList getAbsenceDetailList(Context context) throws AppException {
		return AbsenceRecordDetailList.parse(ApiClient.http_post(this, "getAbsenceDetailList"));
	}

	/**
	 * 考试报名
	 */
	public ExamInfoList getTea_Exam_Info_List(Context context) throws AppException {
		return ExamInfoList.parse(ApiClient.http_post(this, "getTea_Exam_Info_List"));
	}

	// 请求失败时为空集合
	public AutoStuExamApplyList getStudentIsExamEnroll(Context context) {
		// On a failed request, postOrNull hands null straight to AutoStuExamApplyList.parse.
		return AutoStuExamApplyList.parse(postOrNull("getStudentIsExamEnroll"));
	}

	// 返回新的状态id，请求失败返回null
	public String setStudentExamEnroll(Context context, String examId) {
		return postOrNull("setStudentExamEnroll", "examId", examId);
	}

	// 返回"0"表示已取消，请求失败返回null
	public String setStudentExamEnrollCancel(Context context, String examId, String statusId) {
		return postOrNull("setStudentExamEnrollCancel", "examId", examId, "statusId", statusId);
	}

	// 调用处不处理异常的请求：请求失败返回null
	private String postOrNull(String action, Object... params) {
		try {
			return ApiClient.http_post(this, action, params);
		} catch (AppException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 修改当前用户的邮箱，返回服务器的提示
	 */
	public String updateEmail(Context context, String email) throws AppException {
		// The email is sent as given and URL-encoded by http_post. Nothing is validated here.
		return ApiClient.http_post(this, "updateEmail", "email", email);
	}
}
