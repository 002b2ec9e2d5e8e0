/*
 * Parses a wrapped response into AutoStudentScore entries and builds suggestion strings for an
 * auto-complete text control. Unlike the conduction-point list, parse always sets list, which is
 * empty when the result is not ok or the array cannot be read. getStrList needs parse, or setList,
 * to have run first.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <p>类名称：AutoStudentScoreList</p>
 * <p>类描述：自主班学生综合分列表</p>
 */
public class AutoStudentScoreList extends Base {
	private List<AutoStudentScore > list;
	private List<String> strs;
	/**
	 * <p>方法名：parse</p>
	 * <p>方法描述：解析到list中</p>
	 * <p>返回值和类型：AutoStudentScoreList</p>
	 * @param json
	 * @return
	 */
	public static AutoStudentScoreList parse (String json){
		AutoStudentScoreList autoStudentScoreList = new AutoStudentScoreList();
		List<AutoStudentScore> list = new ArrayList<AutoStudentScore>();
		try{
			JsonResult jsonResult = JsonResult.parse(json);
			if(jsonResult.isOk()){
				try{
					JSONArray jsonArray = new JSONArray(jsonResult.getMessage());
					for(int i=0;i<jsonArray.length();i++){
						String msg = jsonArray.getJSONObject(i).toString();
						AutoStudentScore ass = AutoStudentScore.getAutoStudentScore(msg);
						// Drops entries whose stuId is 0, meaning the Id key was missing or the
						// object failed to parse before the id was read.
						if(ass.getStuId()!=0){
							list.add(ass);
						}
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			
			}
			}catch(AppException e){
				e.printStackTrace();
			}
		// Set outside both try blocks, so callers get an empty list instead of null. Entries added
		// before a JSONException are kept.
		autoStudentScoreList.setList(list);
			return autoStudentScoreList;
		
	}
	/**
	 * <p>方法名：getStrList</p>
	 * <p>方法描述：获得自动补全文本控件需要的集合</p>
	 * <p>返回值和类型：List<String></p>
	 * @return
	 */
	public List<String> getStrList (){
		strs = new ArrayList<String>();
		for(int i=0;i<list.size();i++){
			// For example, autoComplete "ab" and name "X" give "ab  X", and a null autoComplete
			// gives "null  X". strs is replaced on each call.
			String str = list.get(i).getAutoComplete()+"  "+list.get(i).getStuName();
			strs.add(str);
		}
		return strs;
	}
	public List<AutoStudentScore> getList() {
		return list;
	}
	public void setList(List<AutoStudentScore> list) {
		this.list = list;
	}
	public List<String> getStrs() {
		return strs;
	}
	public void setStrs(List<String> strs) {
		this.strs = strs;
	}
	
	
}
