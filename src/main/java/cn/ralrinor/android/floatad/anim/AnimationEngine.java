/*
 * Parses an animation command into groups of animation items when constructed, then on play turns
 * each group into tasks posted on a Handler so the groups run one after another. Within a group,
 * type 10 items become ViewAnim tasks and type 12 items become RunAnim tasks; all other items are
 * bundled into one GroupAnim. stop cancels whatever play posted.
 */
package cn.ralrinor.android.floatad.anim;

import android.os.Handler;
import android.view.WindowManager;

import cn.ralrinor.android.floatad.events.FloatAdView;
import cn.ralrinor.android.util.AdLog;

import java.util.ArrayList;
import java.util.List;

public class AnimationEngine{
	private List animations;
	/**
	 * Every Runnable that play posted, kept so stop can remove each one from the handler.
	 */
	private List scheduled;
	private WindowManager.LayoutParams layoutParams;
	private Handler handler;
	FloatAdView view;
		
	public  AnimationEngine(String command) {
		animations = parseAnimations(command);
	}

	/**
	 * Returns null for any type other than 10 or 12; buildSchedule only passes those two.
	 */
	private AnimTask createAnimation(AnimItem item){
		AdLog.d("", "getFloatViewAnimation-------------->"
				+item.getType());
		AnimTask result=null;
		switch(item.getType()){
			case 10:
				result=new ViewAnim(layoutParams,view, item);
				break;
			case 12:
				result=new RunAnim(item.getData());
				break;
		}
		return result;
	}
	
	
	private List parseAnimations(String animCommandStr){
		AnimParser parser = new AnimParser();
		List tmpList=parser.parse(animCommandStr);
		AdLog.d("", "perser-------------->"
				+tmpList.size());
		return tmpList;
	}
	
	private List buildSchedule(){
		AdLog.d("", "change-------------->"
				);
		int count=animations.size();
		AdLog.d("", "change-------------->"
				+count);
		List finalList=new ArrayList(count);
		int j=0;
		for(int i=0;i<count;i++){
			List sub=(List)animations.get(i);
			if(sub==null) continue;
			int length=sub.size();
			AdLog.d("", i+"<--------change-------->"
					+length);
			List finalSubList=new ArrayList(length);
			List commons=new ArrayList(length);
			for(j=0;j<length;j++){
				AnimItem item=(AnimItem)sub.get(j);
				if(item==null) continue;
				if(10==item.getType()
					||12==item.getType()){
					AnimTask ani=createAnimation(item);
					if(ani!=null){
						finalSubList.add(ani);
					}
				}else{
					commons.add(item);
				}
			}
			if(commons.size()>0){
				finalSubList.add(new GroupAnim(view,commons));
			}
			// Groups that yield no tasks are dropped, so they add no delay in play.
			if(finalSubList.size()>0) finalList.add(finalSubList);
		}
		return finalList;
	}
	
	public void stop(){
		AdLog.d("", "Engine-------------->stop:running"); 
		if(scheduled==null||handler==null) return;
		try{
			int count=scheduled.size();
			
			for(int i=0;i<count&&scheduled!=null;i++){
				Runnable ani=(Runnable)scheduled.get(i);
				if(ani!=null){
					handler.removeCallbacks(ani);
				}
			}
		}catch(Exception ex){
			AdLog.e("", "Engine#stop", ex);
		}
		AdLog.d("", "Engine-------------->stop:ended");
	}

	
	public void play(WindowManager.LayoutParams layoutParams, FloatAdView view){
		// The Handler binds to the calling thread's Looper, so play needs a thread that has one,
		// normally the UI thread.
		handler=new Handler();
		this.layoutParams=layoutParams;
		this.view=view;
		AdLog.d("", "Engine-------------->play"); 
		List finalList=buildSchedule();
		int bigCount=finalList.size();
		scheduled=new ArrayList(bigCount);
		AdLog.d("", "Engine-------------->play_"+bigCount); 
		long total=0;
		for(int i=0;i<bigCount;i++){
			AdLog.d("", "Engine-------------->play_i "+i); 
			List subList=(List)finalList.get(i);
			if(subList==null) continue;
			int length=subList.size();
			AdLog.d("", "Engine-------------->play_length "+length); 
			long duration=0;
			for(int j=0;j<length;j++){
				AnimTask task=(AnimTask)subList.get(j);
				if(task==null) continue;
				AdLog.d("", "Engine-------------->play_"+task.getDuration()); 
				// All tasks of a group share one offset: the sum of the longest durations of
				// earlier groups. For example, groups lasting (300, 500) and (200) start at 0 and
				// 500 ms, and the show task runs at 700 + 500 = 1200 ms.
				handler.postDelayed(task, total);
				scheduled.add(task);
				duration=Math.max(duration, task.getDuration());
			}
			total+=duration;
		}
		if(total>0) {
			Runnable show=new ShowViewTask(this);
			handler.postDelayed(show, total+500);
			scheduled.add(show);
		}
	}
}
