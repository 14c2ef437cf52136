/*
 * Holds a mixed list of messages and time beans and builds each row from a ViewCreator registered
 * for the item's class, falling back to creators for its superclasses or interfaces. addMessage
 * appends a message. insertMessages and prependMessages place older messages near the head. Each
 * of them adds a time bean above a message whenever ZenvedorChatPresenter.isOverFifteenMinutes
 * reports a large enough gap. Row views that implement ItemBinder get their data bound on every
 * getView call, together with the shared listener.
 */
package app.chat2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.zenvedor.ZenvedorChatPresenter;
import com.baidu.zenvedor.bean.EmiContentBean;
import com.baidu.zenvedor.bean.EmiTimeBean;
import com.baidu.zenvedor.bean.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重用的ListAdapter，适应多种类型列表。 
 */
public class MessageListAdapter extends BaseAdapter {
	/**
	 * Builds a new row view for items of one registered class.
	 */
	public static interface ViewCreator{
		View create(Context context);
	}
	
	public static interface ItemEventListener{
		void onItemClick(View itemView, Object data);
		void onItemChildClick(View itemView,Object data, Object viewDate, int eventId);
		void onContentClick(EmiContentBean bean,String contentType,String actionType);
	}
	
	/**
	 * Row views implementing this are bound again on each getView call, including recycled ones.
	 */
	public static interface ItemBinder{
		/** 设置item的具体数据内容。 */
		void bind(Object data, int position, MessageListAdapter adapter, ItemEventListener listener);
	}
	
	public List<Object> items;
	/**
	 * A class's index in this list is its view type; getItemViewType looks up the exact item
	 * class, so a class matched only through its superclass or an interface gets -1.
	 */
	public List<Class<?>> viewTypes;
	public Context context;
	public Map<Class<?>, ViewCreator> creatorMap;
	public ItemEventListener itemListener;


    public static String TIME_NAME_KEY = "lastTimeName";
    /**
     * Static, so it is shared by all adapters; each addMessage call overwrites it with the
     * reference time of that call.
     */
    public static long lastMessageTime = 0;
    public boolean headTimeAdded = false;
    //最后一条时间
    public long lastDataTime;
    /**
     * The latest time bean created by insertMessages or prependMessages, together with its time in
     * lastDataTime; the empty-list branch of insertMessages reads both to avoid showing the same
     * time twice at the top.
     */
    public EmiTimeBean lastTimeBean;
    /** Read by the chat screen's pull-to-load; stays false unless a caller sets it. */
    public boolean isLoading;

    public MessageListAdapter(Context context,Map<Class<?>, ViewCreator> creatorMap, ItemEventListener listener){
		this.context = context;
        this.itemListener = listener;
        items = new ArrayList<Object>();
        viewTypes = new ArrayList<Class<?>>();
		this.creatorMap = new HashMap<Class<?>, ViewCreator>();
		this.addCreators(creatorMap);
	}
	
	/**
	 * Registering a class again replaces its creator but keeps the view type index it got the
	 * first time.
	 */
	public final void addCreators(Map<Class<?>, ViewCreator> creatorMap){
		if(creatorMap != null){
			for(Class<?> key : creatorMap.keySet()){
				this.creatorMap.put(key, creatorMap.get(key));
				if(viewTypes.indexOf(key) == -1){
					viewTypes.add(key);
				}
			}
		}
	}
	
    /**
     * The message must be a MessageBean; a zero datatime is replaced with the current time in
     * milliseconds before the gap check. The reference is the last item's datatime, or the current
     * time when the list is empty, and a time bean goes in just before the message when the gap is
     * reported as too large.
     */
    public void addMessage(Object message) {
        MessageBean chatMessage = (MessageBean) message;
        // unix时间戳
        long current = chatMessage.datatime;
        if (current == 0) {
            current = System.currentTimeMillis();
            chatMessage.datatime = current;
        }
        if(items != null && items.size() > 0) {
            MessageBean bean = (MessageBean) items.get(items.size() - 1);
            lastMessageTime = bean.datatime;
        } else {
            lastMessageTime = System.currentTimeMillis();
        }
        if (ZenvedorChatPresenter.isOverFifteenMinutes(lastMessageTime, current)) {
            EmiTimeBean bean = new EmiTimeBean();
            bean.time = ZenvedorChatPresenter.formatMessageTime(current);
            bean.datatime = current;
            items.add(bean);
        }
        items.add(message);
        this.notifyDataSetChanged();
    }

    /** 在指定位置插入消息列表 */
    public void insertMessages(List<?> messageList,int position) {
        int size = messageList == null ? 0 : messageList.size();
        if(size > 0) {
            // 插入 时间对象
            for (int i = size-1; i >= 0; i--) {
                if (messageList.get(i) != null) {
                    EmiTimeBean timeBean = null;
                    if (items != null && items.size() > 0) {
                        long dateTime = ((MessageBean) messageList.get(i)).datatime;
                        // The gap is always measured against the current first item, whatever the
                        // insert position. A head time bean carries the time of the message below
                        // it, so a message far from it gets its own time bean above it.
                        if (ZenvedorChatPresenter.isOverFifteenMinutes(((MessageBean) items.get(0)).datatime, dateTime)) {
                            EmiTimeBean bean = new EmiTimeBean();
                            bean.time = ZenvedorChatPresenter.formatMessageTime(dateTime);
                            bean.datatime = dateTime;
                            lastDataTime = dateTime;
                            lastTimeBean = bean;
                            timeBean = bean;
                        }
                    }
                    items.add(position,messageList.get(i));
                    if (timeBean != null) {
                        items.add(position,timeBean);
                    }
                }
            }
            this.notifyDataSetChanged();
        }else if (!headTimeAdded) {
            if (items != null && items.size() > 0) {
                headTimeAdded = true;
                long dateTimeTop = ((MessageBean) items.get(0)).datatime;
                if (ZenvedorChatPresenter.isOverFifteenMinutes(System.currentTimeMillis(), dateTimeTop) && !(items.get(0) instanceof EmiTimeBean)) {
                    if(lastTimeBean != null && ( !ZenvedorChatPresenter.isOverFifteenMinutes(lastDataTime, dateTimeTop) || ZenvedorChatPresenter.formatMessageTime(dateTimeTop).equals(ZenvedorChatPresenter.formatMessageTime(lastDataTime))) && items.contains(lastTimeBean)) {
                        items.remove(lastTimeBean);
                    }
                    EmiTimeBean bean1 = new EmiTimeBean();
                    bean1.time = ZenvedorChatPresenter.formatMessageTime(dateTimeTop);
                    bean1.datatime = dateTimeTop;
                    items.add(position,bean1);
                    this.notifyDataSetChanged();
                }
            }
        }
    }

    //前面添加数据
    public void prependMessages(List<?> messageList) {
        int size = messageList == null ? 0 : messageList.size();
        if(size > 0) {
            long dateTime = System.currentTimeMillis();
            // 插入 时间对象
            for (int i = size-1; i >= 0 ; i--) {
                if (messageList.get(i) != null) {
                    if (items != null) {
                        items.add(0, messageList.get(i));
                        if (ZenvedorChatPresenter.isOverFifteenMinutes(((MessageBean) messageList.get(i)).datatime, dateTime) && !(items.get(0) instanceof EmiTimeBean)) {
                            EmiTimeBean bean = new EmiTimeBean();
                            bean.time = ZenvedorChatPresenter.formatMessageTime(((MessageBean) messageList.get(i)).datatime);
                            bean.datatime = ((MessageBean) messageList.get(i)).datatime;
                            items.add(0, bean);
                            lastDataTime = ((MessageBean) messageList.get(i)).datatime;
                            lastTimeBean = bean;
                            dateTime = ((MessageBean) messageList.get(i)).datatime;
                        }else if (ZenvedorChatPresenter.isOverFifteenMinutes(((MessageBean) messageList.get(i)).datatime, dateTime)) {
                            EmiTimeBean bean = (EmiTimeBean) items.get(0);
                            lastDataTime = bean.datatime;
                            dateTime = lastDataTime;
                        }
                    }
                }
            }
            this.notifyDataSetChanged();
        }
    }
	
	/**
	 * Searches the superclass chain first, depth first, then each directly implemented interface
	 * and its own parents. The first registered creator found builds the view, and the result is
	 * null when nothing matches. For C extends B extends A with a creator only for A, the
	 * recursion through B finds A.
	 */
	public final View findCreatedView(Class clazz){
		Class<?> superClass = clazz.getSuperclass();
		View child = null;
		if(superClass != null){
			if(creatorMap.containsKey(superClass)){
				child = creatorMap.get(superClass).create(context);
			}else{
				child = findCreatedView(superClass);
			}
		}
		if(child == null){
			Class<?>[] interfaces = clazz.getInterfaces();
			for(Class<?> interfaceClass : interfaces){
				if(creatorMap.containsKey(interfaceClass)){
					return creatorMap.get(interfaceClass).create(context);
				}
				child = findCreatedView(interfaceClass);
				if(child != null){
					break;
				}
			}
		}
		return child;
	}

	/**
	 * Negative ids are ignored. Every message with a matching id is updated, not just the first,
	 * and the list refreshes whenever the id is non-negative.
	 */
	public void setMessageSuccess(long msgid, boolean isSuccess) {
		if (msgid >= 0 && items != null) {
			for (Object object : items) {
				if (object instanceof MessageBean) {
					MessageBean message = (MessageBean) object;
					if (message.msgid == msgid) {
						message.setIsSuccess(isSuccess);
					}
				}
			}
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount(){
		return items.size();
	}
	
	@Override
	public Object getItem(int position){
		// An out-of-range position gives null rather than an exception.
		if(position < 0 || position >= items.size()){
			return null;
		}
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position){
		return position;
	}
	
	@Override
	public int getViewTypeCount(){
		return viewTypes.size();
	}
	
	@Override
	public int getItemViewType(int position){
		Class<?> clazz = items.get(position).getClass();
		int index = viewTypes.indexOf(clazz);
		return index;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object itemData = getItem(position);
		View view = null;
		if(convertView != null){
			view = convertView;
		}else{
			Class<?> clazz = itemData.getClass();
			if(creatorMap.containsKey(clazz)){
				view = creatorMap.get(clazz).create(context);
			}
			if(view == null){
				view = findCreatedView(clazz);
			}
			if(view == null){
				throw new RuntimeException("Class not configed:" + clazz.toString());
			}
		}
		//绑定数据
		if(view instanceof ItemBinder){
			((ItemBinder)view).bind(itemData,position,this,itemListener);
		}
		
		return view;
	}

}
