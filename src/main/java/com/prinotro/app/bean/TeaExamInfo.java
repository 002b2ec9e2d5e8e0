/*
 * Holds one teacher exam record read from a single JSON object by getAllExamInfo. That method
 * reads the fee, five dates, the content, the id and the title under fixed keys. The dates are
 * parsed with a yyyy-MM-dd pattern, and the other fields come straight from the JSONObject
 * getters.
 */
package com.prinotro.app.bean;

import android.annotation.SuppressLint;

import com.prinotro.app.AppException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	教师考试信息
 *
 */
@SuppressLint("SimpleDateFormat")
public class TeaExamInfo extends Base {
	/**
	 * Keys must match the server's names exactly; the title key is spelled TeaExamTitile, and
	 * changing it would stop the title from being found.
	 */
	private static final String TEA_EXAMID     = "TeaExamId",
								TEA_EXAMTITLE  = "TeaExamTitile",
								TEA_EXAMBGDATE = "TeaExamBeginDate",
								TEA_EXAMENDDATE= "TeaExamEndDate",
								TEA_EXAMAPPLMONEY="TeaExamApplyMoney", 
								TEA_EXAMCONTENT= "TeaExamContent",
								TEA_EXAMRETIME = "TeaExamReleaseTime",
								TEA_EXDATE     = "TeaExamDate",
								TEA_NOWDATE    = "TeaNowDate";
	private int    TeaExamId;
	private String TeaExamTitile;
	private Date   TeaExamBeginDate;
	private Date   TeaExamEndDate;
	/**
	 * Boxed, yet always non-null after getAllExamInfo, because getDouble returns a primitive.
	 */
	private Double TeaExamApplyMoney;
	private String TeaExamContent;
	private Date   TeaExamReleaseTime;
	private Date   TeaExamDate;
	private Date   teaNowDate;

	/**
	 * 解析单条考试数据，日期解析失败时对应字段保持为空
	 * 
	 * @throws AppException, JSONException
	 */
	public static TeaExamInfo getAllExamInfo(String jsonStr)throws AppException, JSONException {
		TeaExamInfo teaExam = new TeaExamInfo();
		JSONObject j = new JSONObject(jsonStr);
		// Only the day part is read; parse(String) ignores any text after it, so a time of day in
		// the release or now fields is dropped.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Read first, so a missing or non-numeric fee throws JSONException before any other field
		// is set.
		teaExam.setTeaExamApplyMoney(j.getDouble(TEA_EXAMAPPLMONEY));
		// The five dates share one try in the order begin, exam, end, release, now; the first that
		// fails to parse skips the rest. For example, a bad exam date leaves only the begin date
		// set and the later four null. A missing key throws JSONException, which is not caught
		// here.
		try {
			teaExam.setTeaExamBeginDate(sdf.parse(j.getString(TEA_EXAMBGDATE)));
			teaExam.setTeaExamDate(sdf.parse(j.getString(TEA_EXDATE)));
			teaExam.setTeaExamEndDate(sdf.parse(j.getString(TEA_EXAMENDDATE)));
			teaExam.setTeaExamReleaseTime(sdf.parse(j.getString(TEA_EXAMRETIME)));
			teaExam.setTeaNowDate(sdf.parse(j.getString(TEA_NOWDATE)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Still read when a date failed to parse, since the ParseException is caught above.
		teaExam.setTeaExamContent(j.getString(TEA_EXAMCONTENT));
		teaExam.setTeaExamId(j.getInt(TEA_EXAMID));
		teaExam.setTeaExamTitile(j.getString(TEA_EXAMTITLE));
		return teaExam;
	}

	public int getTeaExamId() {
		return TeaExamId;
	}

	public void setTeaExamId(int teaExamId) {
		TeaExamId = teaExamId;
	}

	public String getTeaExamTitile() {
		return TeaExamTitile;
	}

	public void setTeaExamTitile(String teaExamTitile) {
		TeaExamTitile = teaExamTitile;
	}

	public Date getTeaExamBeginDate() {
		return TeaExamBeginDate;
	}

	public void setTeaExamBeginDate(Date teaExamBeginDate) {
		TeaExamBeginDate = teaExamBeginDate;
	}

	public Date getTeaExamEndDate() {
		return TeaExamEndDate;
	}

	public void setTeaExamEndDate(Date teaExamEndDate) {
		TeaExamEndDate = teaExamEndDate;
	}

	public Double getTeaExamApplyMoney() {
		return TeaExamApplyMoney;
	}

	public void setTeaExamApplyMoney(Double teaExamApplyMoney) {
		TeaExamApplyMoney = teaExamApplyMoney;
	}

	public String getTeaExamContent() {
		return TeaExamContent;
	}

	public void setTeaExamContent(String teaExamContent) {
		TeaExamContent = teaExamContent;
	}

	public Date getTeaExamReleaseTime() {
		return TeaExamReleaseTime;
	}

	public void setTeaExamReleaseTime(Date teaExamReleaseTime) {
		TeaExamReleaseTime = teaExamReleaseTime;
	}

	public Date getTeaExamDate() {
		return TeaExamDate;
	}

	public void setTeaExamDate(Date teaExamDate) {
		TeaExamDate = teaExamDate;
	}

	public Date getTeaNowDate() {
		return teaNowDate;
	}

	public void setTeaNowDate(Date teaNowDate) {
		this.teaNowDate = teaNowDate;
	}

}
