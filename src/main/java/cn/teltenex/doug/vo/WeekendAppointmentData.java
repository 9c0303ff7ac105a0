/*
 * Weekend appointment type that adds nothing to BaseAppointmentData beyond its own
 * serialVersionUID.
 */
package cn.teltenex.doug.vo;

public class WeekendAppointmentData  extends  BaseAppointmentData{
	 public  WeekendAppointmentData(){
	 }
	 private static final long serialVersionUID = 1L;
	
}
