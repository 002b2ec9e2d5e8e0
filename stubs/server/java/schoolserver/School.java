// Stand-in for the school's server (which cannot be had here): its data, seeded from school.json and
// kept in memory, and the answer to every action the app sends. Every reply is computed from this state.
package schoolserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class School {
	static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	// Periods of a classroom slot; a slot id is roomId*100 + weekday index*10 + period index.
	static final String[] NODE = { "1-2", "3-4", "5-6", "7-8", "9-11", "中午", "晚上" };
	static final String WAIT = "未审批";

	final ObjectMapper mapper = new ObjectMapper();
	final ObjectNode data;
	final LocalDate termStart;
	int nextId = 1000;

	School(String file) throws IOException {
		data = (ObjectNode) mapper.readTree(new File(file));
		termStart = LocalDate.parse(data.get("termStart").asText()).with(DayOfWeek.MONDAY);
	}

	/** The reply to one action, or null when the action is unknown. */
	String answer(String action, Map<String, String> p) {
		String me = p.getOrDefault("userid", "");
		switch (action) {
		case "Login":
			return login(p.get("userName"), p.get("password"));
		case "getweekno":
			return "" + week();
		case "forgetPwd":
			return forgetPwd(p.get("userName"), p.get("cardId"));
		case "updatePwd":
			return updatePwd(p.get("userId"), p.get("newPwd"));
		case "updateEmail":
			return updateEmail(me, p.get("email"));
		// classrooms
		case "getTeaClassroomList":
			return ok(arr(find("rooms", r -> s(r, "Scale").equals(p.get("scale"))), this::room));
		case "getTeaClazzroomStatusList":
			return roomWeek(p.get("roomName"));
		case "getClazzroomStatu":
			return freeSlots(p.get("scale"), p.get("sections"), p.get("weeks"));
		case "apply":
			return apply(p);
		case "getIsAlreadyList":
			return applications(p.getOrDefault("employeeId", me), p.get("pageIndex"), p.get("examine"));
		case "examine":
			return examine(me, p.get("applyId"), p.get("status"), p.get("reason"));
		case "del_apply":
			return removeIf("applications", a -> s(a, "Id").equals(p.get("applyId"))) > 0 ? "删除成功" : "该申请不存在";
		// messages and chat
		case "getMessage":
			String to = p.getOrDefault("employeeId", me);
			return ok(page(find("messages", m -> s(m, "To").equals(to)), null, 0,
					m -> pick(m, "Id", "Title", "Content", "State")));
		case "updatealready":
			for (ObjectNode m : find("messages", m -> s(m, "Id").equals(p.get("msgid"))))
				m.put("State", "1");
			return "1";
		case "ClearMessage":
			return "已清除" + removeIf("messages", m -> s(m, "To").equals(me)) + "条消息";
		case "sendMessage":
			list("chats").addObject().put("From", me).put("To", p.get("tag")).put("Content", p.get("content"))
					.put("Date", LocalDate.now().toString());
			return "0";
		case "getPushMessage":
			return pushMessages(me);
		case "findJurisdictionByDeptId":
			return jurisdiction(me);
		// classes and students
		case "getClazzListbyTeaEmployeeId":
			return ok(arr(find("classes", c -> s(c, "Counsellor").equals(me)), c -> pick(c, "Id", "Name")));
		case "getAllClazzListbyTeaEmployeeId":
			ObjectNode t = one("teachers", "EmployeeId", me);
			return ok(arr(find("classes", c -> t != null && s(c, "DepartmentId").equals(s(t, "DepartmentId"))),
					c -> pick(c, "Id", "Name")));
		case "getClazzListbyTeaEmployeeIdAndOpenCourse":
			return ok(arr(myClasses(me), c -> pick(c, "Id", "Name")));
		case "getStudentByTeacher":
			List<ObjectNode> mine = myClasses(me);
			return ok(arr(find("students", st -> mine.contains(clazz(st))), this::autoStudent));
		// conduct points
		case "getStudentByClazzAndStuName":
			String name = p.getOrDefault("stuName", "");
			return ok(arr(find("students", st -> s(st, "ClazzId").equals(p.get("clazzId")) && s(st, "Name").contains(name)),
					this::score));
		case "getStuRrewardPunishRecordByStuId":
			return ok(arr(find("points", x -> s(x, "StuNo").equals(me)), this::point));
		case "addConductPoint":
			return addPoint(me, p.get("stuId"), p.get("score"));
		// leave notes
		case "addStudentLeaveNote":
			return addLeaveNote(me, p);
		case "updateStudentLeaveNote":
			return updateLeaveNote(me, p);
		case "getStudentLeaveNote":
			String tag = p.get("tag");
			return ok(page(find("leaveNotes", n -> s(n, "StuNo").equals(me) && (tag == null || state(n).equals(tag))),
					p.get("page"), 5, this::leaveNote));
		case "getTeacherLeaveNote":
			return ok(page(find("leaveNotes", n -> s(clazz(student(s(n, "StuNo"))), "Counsellor").equals(me)),
					p.get("page"), 5, this::leaveNote));
		case "getShujiLeaveNote":
			return ok(page(find("leaveNotes", n -> s(n, "Coach").equals("同意") && s(dept(student(s(n, "StuNo"))), "Secretary").equals(me)),
					p.get("page"), 5, this::leaveNote));
		case "examineStudentLeaveNote":
			return examineLeaveNote(me, p.get("leaveNoteId"), p.get("isAgree"));
		// absence records
		case "addTeacherAttence":
			return addAbsence(me, p);
		case "getStudentAttence":
			return ok(page(find("absences", x -> s(x, "StuNo").equals(me)), p.get("page"), 5, this::attence));
		case "getAbsenceDetailList":
			List<ObjectNode> cls = myClasses(me);
			return ok(arr(find("absences", x -> s(x, "Teacher").equals(me) || cls.contains(clazz(student(s(x, "StuNo"))))),
					this::absenceDetail));
		// exams
		case "getTea_Exam_Info_List":
			return ok(arr(find("exams", e -> true), this::exam));
		case "getStudentIsExamEnroll":
			return ok(arr(find("enrolments", e -> s(e, "StuNo").equals(me)), this::enrolment));
		case "setStudentExamEnroll":
			return enroll(me, p.get("examId"));
		case "setStudentExamEnrollCancel":
			return removeIf("enrolments", e -> s(e, "StuNo").equals(me) && s(e, "Id").equals(p.get("statusId"))) > 0 ? "0" : "-1";
		default:
			return null;
		}
	}

	// ---------- users

	String login(String name, String pwd) {
		for (JsonNode st : list("students"))
			if ((s(st, "Name").equals(name) || s(st, "StuNo").equals(name)) && s(st, "Password").equals(pwd))
				return ok(student(st));
		for (JsonNode t : list("teachers"))
			if ((s(t, "TeacherName").equals(name) || s(t, "EmployeeId").equals(name)) && s(t, "Password").equals(pwd))
				return ok(teacher(t));
		return mapper.createObjectNode().put("status", "0").put("msg", "用户名或密码错误").toString();
	}

	// Any user (student or teacher) by id, or by name / id for the login forms.
	ObjectNode user(String id, boolean byName) {
		for (ObjectNode u : find("students", st -> true))
			if (s(u, "StuNo").equals(id) || byName && s(u, "Name").equals(id))
				return u;
		for (ObjectNode u : find("teachers", t -> true))
			if (s(u, "EmployeeId").equals(id) || byName && s(u, "TeacherName").equals(id))
				return u;
		return null;
	}

	// The password is reset to the last six characters of the ID card number.
	String forgetPwd(String name, String cardId) {
		ObjectNode u = user(name, true);
		if (u == null || !s(u, "CardId").equalsIgnoreCase(cardId))
			return "用户名或身份证号错误";
		String card = s(u, "CardId");
		u.put("Password", card.substring(Math.max(0, card.length() - 6)));
		return "密码已重置为身份证号后六位";
	}

	String updatePwd(String id, String pwd) {
		ObjectNode u = user(id, false);
		if (u == null)
			return "用户不存在";
		u.put("Password", pwd);
		return "密码修改成功";
	}

	String updateEmail(String id, String email) {
		ObjectNode u = user(id, false);
		if (u == null)
			return "用户不存在";
		u.put("Email", email);
		return "邮箱修改成功";
	}

	// ---------- classrooms

	ObjectNode room(JsonNode r) {
		return pick(r, "Id", "Name", "Type", "Capacity", "Remark");
	}

	// 上课 (a course of the data), 已申请 (pending application), 已借用 (passed application) or 空闲 (free).
	String slotState(JsonNode r, int w, int n) {
		for (JsonNode c : r.path("Courses"))
			if (c.asText().equals(WEEK[w] + " " + NODE[n]))
				return "上课";
		String id = "" + (r.get("Id").asInt() * 100 + w * 10 + n);
		for (JsonNode a : list("applications"))
			if (s(a, "SlotId").equals(id) && !s(a, "Status").equals("未通过"))
				return s(a, "Status").equals(WAIT) ? "已申请" : "已借用";
		return "空闲";
	}

	ObjectNode slot(JsonNode r, int w, int n) {
		ObjectNode o = mapper.createObjectNode();
		o.put("TeaClazzroomStatusId", "" + (r.get("Id").asInt() * 100 + w * 10 + n));
		o.set("ClazzRoom", room(r));
		o.put("TeaClazzroomStatusStatus", slotState(r, w, n));
		o.put("TeaClazzroomStatusNode", NODE[n]);
		o.put("TeaClazzroomStatusWeed", WEEK[w]);
		return o;
	}

	// The taken slots of one room that its week grid shows (Monday to Friday 1-2..9-11, Saturday 1-2..5-6).
	String roomWeek(String roomName) {
		ArrayNode out = mapper.createArrayNode();
		for (JsonNode r : find("rooms", r -> s(r, "Name").equals(roomName)))
			for (int w = 0; w < 6; w++)
				for (int n = 0; n < (w < 5 ? 5 : 3); n++)
					if (!slotState(r, w, n).equals("空闲"))
						out.add(slot(r, w, n));
		return ok(out);
	}

	// The free slots of the rooms of a scale; sections and weeks are the first three characters of
	// the period and weekday the app sends ("9-1" for 9-11, "中午," for 中午).
	String freeSlots(String scale, String sections, String weeks) {
		String node = sections.replace(",", ""), day = weeks.replace(",", "");
		ArrayNode out = mapper.createArrayNode();
		for (JsonNode r : find("rooms", r -> s(r, "Scale").equals(scale)))
			for (int w = 0; w < 7; w++)
				for (int n = 0; n < NODE.length; n++)
					if (WEEK[w].equals(day) && NODE[n].startsWith(node) && slotState(r, w, n).equals("空闲"))
						out.add(slot(r, w, n));
		return ok(out);
	}

	JsonNode roomOf(JsonNode a) {
		return one("rooms", "Id", "" + a.get("SlotId").asInt() / 100);
	}

	// e.g. 【A101】星期二3-4
	String where(JsonNode a) {
		int id = a.get("SlotId").asInt();
		return "【" + s(roomOf(a), "Name") + "】" + WEEK[id / 10 % 10] + NODE[id % 10];
	}

	String apply(Map<String, String> p) {
		int id = Integer.parseInt(p.get("classStatusId"));
		JsonNode r = one("rooms", "Id", "" + id / 100);
		ObjectNode t = one("teachers", "EmployeeId", p.get("applyer"));
		if (t == null)
			return "只有教师可以申请教室";
		if (r == null || !slotState(r, id / 10 % 10, id % 10).equals("空闲"))
			return "该时段教室已被占用，请重新选择";
		ObjectNode a = list("applications").addObject();
		a.put("Id", "" + nextId++).put("SlotId", "" + id).put("Teacher", s(t, "EmployeeId")).put("User", p.get("user"))
				.put("Desc", p.get("desc")).put("Date", p.get("date")).put("WeekNo", p.get("weekno"))
				.put("Status", WAIT).put("Excuse", "");
		for (JsonNode e : find("teachers", x -> x.path("Examiner").asBoolean()))
			message(s(e, "EmployeeId"), "教室申请", s(t, "TeacherName") + "申请" + where(a));
		return "申请成功，请等待审批";
	}

	// examine "n": the user's pending applications, "y": the user's examined ones, null: all pending ones.
	String applications(String who, String pageIndex, String examine) {
		return ok(page(find("applications", a -> examine == null ? s(a, "Status").equals(WAIT)
				: s(a, "Teacher").equals(who) && s(a, "Status").equals(WAIT) == examine.equals("n")),
				pageIndex, 15, this::application));
	}

	ObjectNode application(JsonNode a) {
		int id = a.get("SlotId").asInt();
		ObjectNode o = mapper.createObjectNode();
		o.put("TeaClazzroomApplyId", s(a, "Id"));
		o.set("ClazzroomStatus", slot(roomOf(a), id / 10 % 10, id % 10));
		o.put("TeaClazzroomApplyDate", s(a, "Date"));
		o.put("TeaClazzroomApplyUserName", s(a, "User"));
		o.put("TeaClazzroomApplyStatus", s(a, "Status"));
		o.put("TeaClazzroomApplyExcuse", s(a, "Excuse"));
		o.put("TeaClazzroomApplyDesc", s(a, "Desc"));
		o.put("TeaClazzroomApplyWeekno", s(a, "WeekNo"));
		o.set("TeacherByTeaClazzroomApplyTeacherId", teacher(one("teachers", "EmployeeId", s(a, "Teacher"))));
		return o;
	}

	String examine(String me, String applyId, String status, String reason) {
		ObjectNode a = one("applications", "Id", applyId);
		if (a == null)
			return "该申请不存在";
		ObjectNode t = one("teachers", "EmployeeId", me);
		if (t == null || !t.path("Examiner").asBoolean())
			return "您没有审批权限";
		if (!s(a, "Status").equals(WAIT))
			return "该申请已审批";
		boolean pass = "1".equals(status);
		a.put("Status", pass ? "已通过" : "未通过").put("Excuse", reason == null ? "" : reason);
		message(s(a, "Teacher"), "教室申请结果", where(a) + (pass ? " 已通过" : " 未通过：" + s(a, "Excuse")));
		return pass ? "审批成功：已通过" : "审批成功：已拒绝";
	}

	void message(String to, String title, String content) {
		list("messages").addObject().put("Id", "" + nextId++).put("To", to).put("Title", title)
				.put("Content", content).put("State", "0");
	}

	// "<tag> <name>" of the secretary of the student's department, who handles the student's appeals.
	String jurisdiction(String me) {
		ObjectNode st = student(me);
		ObjectNode t = st == null ? null : one("teachers", "EmployeeId", s(dept(st), "Secretary"));
		return t == null ? "1" : s(t, "EmployeeId") + " " + s(t, "TeacherName");
	}

	// The chat messages sent to the caller, each handed out once as a push: the content as "message",
	// the sender's id and name as "extras" ({"tag", "name"}).
	String pushMessages(String me) {
		ArrayNode out = mapper.createArrayNode();
		for (ObjectNode c : find("chats", c -> s(c, "To").equals(me) && !c.has("Pushed"))) {
			ObjectNode from = user(s(c, "From"), false);
			ObjectNode m = out.addObject().put("message", s(c, "Content"));
			m.putObject("extras").put("tag", s(c, "From")).put("name", s(from, "Name") + s(from, "TeacherName"));
			c.put("Pushed", true);
		}
		return ok(out);
	}

	// ---------- classes, students, conduct points

	ObjectNode student(String stuNo) {
		return one("students", "StuNo", stuNo);
	}

	ObjectNode clazz(JsonNode st) {
		return st == null ? null : one("classes", "Id", s(st, "ClazzId"));
	}

	ObjectNode dept(JsonNode st) {
		return one("departments", "Id", s(clazz(st), "DepartmentId"));
	}

	// The classes a teacher heads as counsellor or teaches.
	List<ObjectNode> myClasses(String me) {
		ObjectNode t = one("teachers", "EmployeeId", me);
		return find("classes", c -> {
			for (JsonNode id : t == null ? mapper.createArrayNode() : t.path("Teaches"))
				if (id.asText().equals(s(c, "Id")))
					return true;
			return s(c, "Counsellor").equals(me);
		});
	}

	ObjectNode department(JsonNode dep) {
		return pick(dep, "Id", "Name");
	}

	ObjectNode teacher(JsonNode t) {
		ObjectNode o = pick(t, "EmployeeId", "TeacherName", "Password", "Sex", "Telephone", "Email", "CardId");
		o.set("Department", department(one("departments", "Id", s(t, "DepartmentId"))));
		return o;
	}

	ObjectNode student(JsonNode st) {
		ObjectNode c = clazz(st);
		ObjectNode o = pick(st, "StuNo", "Name", "Password", "Sex", "Phone", "Email", "CardId");
		o.set("Department", department(dept(st)));
		ObjectNode oc = pick(c, "Id", "Name", "Number", "SectorTimes", "StartYear");
		oc.set("Teacher", teacher(one("teachers", "EmployeeId", s(c, "Counsellor"))));
		oc.set("Department", department(dept(st)));
		o.set("Clazz", oc);
		return o;
	}

	ObjectNode autoStudent(JsonNode st) {
		return mapper.createObjectNode().put("StuNo", s(st, "StuNo")).put("Name", s(st, "Name"))
				.put("ClazzName", s(clazz(st), "Name")).put("AutoName", s(st, "Auto"));
	}

	// Base score, the points counsellors gave (CoachScore) and the total of base and every record.
	ObjectNode score(JsonNode st) {
		int base = data.path("baseScore").asInt(80), total = base, coach = 0;
		for (JsonNode x : find("points", x -> s(x, "StuNo").equals(s(st, "StuNo")))) {
			total += x.get("Score").asInt();
			if (x.has("By"))
				coach += x.get("Score").asInt();
		}
		return mapper.createObjectNode().put("StuId", st.get("Id").asInt()).put("StuNo", s(st, "StuNo"))
				.put("StuName", s(st, "Name")).put("ClazzName", s(clazz(st), "Name")).put("TotalScore", total)
				.put("BaseScore", base).put("CoachScore", coach).put("AutoComplete", s(st, "Auto"));
	}

	ObjectNode point(JsonNode x) {
		ObjectNode o = pick(x, "Id", "WeekNo", "Score", "TypeName", "TypeId", "CourseNode");
		o.put("Date", day(x).toString());
		return o;
	}

	// "1" added, "0" invalid (unknown student, score not a non-zero integer), "-1" not the class's counsellor.
	String addPoint(String me, String stuId, String score) {
		ObjectNode st = one("students", "Id", stuId);
		int sc = num(score, 0);
		if (st == null || sc == 0)
			return "0";
		if (!s(clazz(st), "Counsellor").equals(me))
			return "-1";
		list("points").addObject().put("Id", nextId++).put("StuNo", s(st, "StuNo")).put("WeekNo", week())
				.put("WeekDay", LocalDate.now().getDayOfWeek().getValue()).put("TypeId", sc > 0 ? 10 : 11)
				.put("TypeName", sc > 0 ? "辅导员加分" : "辅导员扣分").put("Score", sc).put("CourseNode", -1).put("By", me);
		return "1";
	}

	// ---------- leave notes

	// "0" (invalid) once the counsellor or the secretary disagreed, else "1" (valid).
	String state(JsonNode n) {
		return s(n, "Coach").equals("不同意") || s(n, "Depart").equals("不同意") ? "0" : "1";
	}

	ObjectNode leaveNote(JsonNode n) {
		String date = day(n).toString();
		ObjectNode o = mapper.createObjectNode();
		o.put("Id", s(n, "Id")).put("BeginDate", date).put("EndDate", date).put("SubmitDate", s(n, "SubmitDate"))
				.put("Description", s(n, "Desc")).put("LeaveType", s(n, "LeaveType")).put("State", state(n));
		o.set("Student", student(student(s(n, "StuNo"))));
		o.put("IsCoachAgree", s(n, "Coach")).put("IsDepartAgree", s(n, "Depart"));
		ArrayNode details = o.putArray("Details");
		for (String node : s(n, "Nodes").split(","))
			details.addObject().put("CourseNode", node).put("WeekNo", s(n, "WeekNo"))
					.put("WeekDay", WEEK[n.get("WeekDay").asInt() - 1]);
		return o;
	}

	String addLeaveNote(String me, Map<String, String> p) {
		if (student(me) == null)
			return "只有学生可以请假";
		if (p.getOrDefault("str", "").isEmpty())
			return "请选择节次";
		ObjectNode n = list("leaveNotes").addObject();
		n.put("Id", "" + nextId++).put("StuNo", me).put("WeekNo", num(p.get("weekNo"), week()))
				.put("WeekDay", num(p.get("week"), LocalDate.now().getDayOfWeek().getValue())).put("Nodes", p.get("str"))
				.put("LeaveType", p.getOrDefault("leaveNoteType", "事假")).put("Desc", p.getOrDefault("desc", ""))
				.put("SubmitDate", LocalDate.now().toString()).put("Coach", WAIT).put("Depart", WAIT);
		return "提交成功，请等待辅导员审批";
	}

	String updateLeaveNote(String me, Map<String, String> p) {
		ObjectNode n = one("leaveNotes", "Id", p.get("leaveNoteId"));
		if (n == null || !s(n, "StuNo").equals(me))
			return "假条不存在";
		if (!s(n, "Coach").equals(WAIT))
			return "假条已审批，不能修改";
		if (num(p.get("week"), 0) > 0)
			n.put("WeekDay", num(p.get("week"), 0));
		n.put("WeekNo", num(p.get("weekNo"), n.get("WeekNo").asInt()));
		if (!p.getOrDefault("str", "").isEmpty())
			n.put("Nodes", p.get("str"));
		n.put("LeaveType", p.getOrDefault("leaveNoteType", s(n, "LeaveType"))).put("Desc", p.getOrDefault("desc", s(n, "Desc")));
		return "修改成功";
	}

	// The class's counsellor decides first, then the secretary of the department.
	String examineLeaveNote(String me, String id, String isAgree) {
		ObjectNode n = one("leaveNotes", "Id", id);
		if (n == null)
			return "假条不存在";
		ObjectNode st = student(s(n, "StuNo"));
		String v = "1".equals(isAgree) ? "同意" : "不同意";
		if (s(clazz(st), "Counsellor").equals(me) && s(n, "Coach").equals(WAIT))
			n.put("Coach", v);
		else if (s(dept(st), "Secretary").equals(me) && s(n, "Coach").equals("同意") && s(n, "Depart").equals(WAIT))
			n.put("Depart", v);
		else
			return "您不能审批该假条";
		return "审批成功：" + v;
	}

	// ---------- absence records

	String addAbsence(String me, Map<String, String> p) {
		int count = 0;
		for (String no : p.getOrDefault("stuNo", "").split(","))
			if (student(no) != null) {
				list("absences").addObject().put("Id", "" + nextId++).put("StuNo", no)
						.put("Teacher", p.getOrDefault("teacherEmployeeId", me)).put("WeekNo", num(p.get("weekNo"), week()))
						.put("WeekDay", num(p.get("weekDay"), 1)).put("Nodes", p.get("str")).put("Type", p.get("type"))
						.put("Desc", p.getOrDefault("desc", "")).put("Reported", "1");
				count++;
			}
		return count == 0 ? "没有找到学生" : "已记录" + count + "名学生的考勤";
	}

	ObjectNode attence(JsonNode x) {
		ObjectNode o = mapper.createObjectNode();
		o.put("AbsenceType", s(x, "Type")).put("CourseNode", s(x, "Nodes")).put("Date", day(x).toString())
				.put("Explain", s(x, "Desc"));
		o.set("Student", student(student(s(x, "StuNo"))));
		o.put("WeekDay", WEEK[x.get("WeekDay").asInt() - 1]);
		return o;
	}

	ObjectNode absenceDetail(JsonNode x) {
		ObjectNode st = student(s(x, "StuNo"));
		return mapper.createObjectNode().put("Name", s(st, "Name")).put("IsReported", s(x, "Reported"))
				.put("Date", day(x).toString()).put("Clazzname", s(clazz(st), "Name"))
				.put("StuAutoCompleteName", s(st, "Auto")).put("StuNo", s(st, "StuNo"));
	}

	// ---------- exams

	ObjectNode exam(JsonNode e) {
		return mapper.createObjectNode().put("TeaExamId", e.get("Id").asInt()).put("TeaExamTitile", s(e, "Title"))
				.put("TeaExamBeginDate", date(e.get("Begin"))).put("TeaExamEndDate", date(e.get("End")))
				.put("TeaExamApplyMoney", e.get("Money").asDouble()).put("TeaExamContent", s(e, "Content"))
				.put("TeaExamReleaseTime", date(e.get("Release"))).put("TeaExamDate", date(e.get("Date")))
				.put("TeaNowDate", LocalDate.now().toString());
	}

	ObjectNode enrolment(JsonNode e) {
		return mapper.createObjectNode().put("ExamId", e.get("ExamId").asInt()).put("StatusId", e.get("Id").asInt())
				.put("StuApplyStatus", e.get("Apply").asInt()).put("StuCheckStatus", e.get("Check").asInt())
				.put("StuPayStatus", e.get("Pay").asInt()).put("StuSuccessStatus", e.get("Success").asInt());
	}

	// The new status id, or "0" (not a student, unknown exam, outside the window, already enrolled).
	String enroll(String me, String examId) {
		ObjectNode e = one("exams", "Id", examId);
		String today = LocalDate.now().toString();
		if (student(me) == null || e == null || today.compareTo(date(e.get("Begin"))) < 0 || today.compareTo(date(e.get("End"))) > 0
				|| !find("enrolments", x -> s(x, "StuNo").equals(me) && s(x, "ExamId").equals(examId)).isEmpty())
			return "0";
		int id = nextId++;
		list("enrolments").addObject().put("Id", id).put("StuNo", me).put("ExamId", e.get("Id").asInt())
				.put("Apply", 1).put("Check", 0).put("Pay", 0).put("Success", 0);
		return "" + id;
	}

	// ---------- helpers

	int week() {
		return (int) ChronoUnit.DAYS.between(termStart, LocalDate.now()) / 7 + 1;
	}

	// The date of a record's WeekNo and WeekDay (1 = Monday).
	LocalDate day(JsonNode x) {
		return termStart.plusDays((x.get("WeekNo").asInt() - 1) * 7L + x.get("WeekDay").asInt() - 1);
	}

	// A date of the data: yyyy-MM-dd, or a number of days from today.
	String date(JsonNode n) {
		return n.isNumber() ? LocalDate.now().plusDays(n.asInt()).toString() : n.asText();
	}

	static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	String ok(JsonNode msg) {
		ObjectNode o = mapper.createObjectNode().put("status", "1");
		o.set("msg", msg);
		return o.toString();
	}

	static String s(JsonNode n, String key) {
		return n == null ? "" : n.path(key).asText();
	}

	ObjectNode pick(JsonNode n, String... keys) {
		ObjectNode o = mapper.createObjectNode();
		for (String k : keys)
			o.set(k, n.get(k));
		return o;
	}

	ArrayNode list(String name) {
		return data.has(name) ? (ArrayNode) data.get(name) : data.putArray(name);
	}

	List<ObjectNode> find(String name, Predicate<JsonNode> f) {
		List<ObjectNode> l = new ArrayList<ObjectNode>();
		for (JsonNode n : list(name))
			if (f.test(n))
				l.add((ObjectNode) n);
		return l;
	}

	ObjectNode one(String name, String key, String value) {
		List<ObjectNode> l = find(name, n -> s(n, key).equals(value));
		return l.isEmpty() ? null : l.get(0);
	}

	int removeIf(String name, Predicate<JsonNode> f) {
		ArrayNode a = list(name);
		int count = 0;
		for (int i = a.size() - 1; i >= 0; i--)
			if (f.test(a.get(i))) {
				a.remove(i);
				count++;
			}
		return count;
	}

	ArrayNode arr(List<ObjectNode> l, Function<JsonNode, JsonNode> f) {
		ArrayNode out = mapper.createArrayNode();
		for (JsonNode n : l)
			out.add(f.apply(n));
		return out;
	}

	// Newest first; page 1 is the first page (no page: all).
	ArrayNode page(List<ObjectNode> l, String page, int size, Function<JsonNode, JsonNode> f) {
		Collections.reverse(l);
		if (page != null) {
			int from = Math.min(l.size(), (Math.max(1, num(page, 1)) - 1) * size);
			l = l.subList(from, Math.min(l.size(), from + size));
		}
		return arr(l, f);
	}
}
