/*
 * Shows a list of ServiceInfo entries with name, code and version, and marks each row by whether
 * its service code appears in one of two code lists passed to the constructor. A code in the
 * update list gets the popup_green background and the gengxin label. A code found only in the new
 * list gets blue and xiazai, and any other code gets bg_content and qiangzhi. Tapping a row's
 * update area passes that row's ServiceInfo to the callback set through setUpdateCallBack, so the
 * callback must be set before any tap.
 */
package com.miveren.qixin.subapps.backlog.umapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.subapps.backlog.umapp.service.CoreService;
import com.miveren.qixin.subapps.backlog.umapp.vo.ServiceInfo;
import com.miveren.qixin.subapps.backlog.utils.BacklogException;

import java.util.List;

/**
 * 资源管理适配器
 */
public class ResourceListAdapter extends BaseAdapter {

    List<ServiceInfo> chooseServiceInfoLists;
    Context context;
    /**
     * Service codes that have an update. This list is checked before newServiceInfoLists, so a
     * code found in both lists shows as an update.
     */
    List<String> isUpdateLists;
    List<String> newServiceInfoLists;
    public ResourceListAdapter(List<ServiceInfo> chooseServiceInfoLists,List<String> isUpdateLists,List<String> newServiceInfoLists,Context context){
        this.chooseServiceInfoLists = chooseServiceInfoLists;
        this.isUpdateLists = isUpdateLists;
        this.newServiceInfoLists = newServiceInfoLists;
        this.context = context;
    }
    @Override
    public int getCount() {
        return chooseServiceInfoLists.size();
    }

    @Override
    public Object getItem(int position) {
        return chooseServiceInfoLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so each one is unique within the list's current order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ServiceInfo serviceInfo = chooseServiceInfoLists.get(position);
        // A recycled view already carries its ViewHolder as its tag. A fresh view is inflated and
        // its child views are looked up once.
        if(convertView != null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else{
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_dev_resource,null);
            viewHolder.tv_resource_name = convertView.findViewById(R.id.tv_resource_name);
            viewHolder.tv_resource_code = convertView.findViewById(R.id.tv_resource_code);
            viewHolder.tv_resource_version = convertView.findViewById(R.id.tv_resource_version);
            viewHolder.btn_update = convertView.findViewById(R.id.btn_update);
            viewHolder.rl_update = convertView.findViewById(R.id.rl_update);
            convertView.setTag(viewHolder);
        }
        viewHolder.tv_resource_name.setText(serviceInfo.getServiceName());
        viewHolder.tv_resource_code.setText("Code:" + serviceInfo.getServiceCode());
        viewHolder.tv_resource_version.setText("Version:" + serviceInfo.getVersionNumber());
        // For example, a code in isUpdateLists gets popup_green and gengxin, whether or not it is
        // also in newServiceInfoLists.
        if(isUpdateLists.contains(serviceInfo.getServiceCode())){
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.popup_green));
            viewHolder.btn_update.setText(context.getResources().getString(R.string.gengxin));
        }else{
            if(newServiceInfoLists.contains(serviceInfo.getServiceCode())){
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.blue));
                viewHolder.btn_update.setText(context.getResources().getString(R.string.xiazai));
            }else{
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_content));
                viewHolder.btn_update.setText(context.getResources().getString(R.string.qiangzhi));
            }
        }

        // A new listener is set on each call, so a recycled row always reports the ServiceInfo now
        // bound to it. The callback field is read at tap time, not when the row is built.
        viewHolder.rl_update.setOnClickListener(v -> callback.update(serviceInfo));

        return convertView;
    }

    class ViewHolder{
        TextView tv_resource_name;
        TextView tv_resource_code;
        TextView tv_resource_version;
        Button btn_update;
        RelativeLayout rl_update;

    }

    /**
     * Runs the update on the shared thread pool, so the service call leaves the calling thread. A
     * BacklogException only has its stack trace printed and nothing is reported to the caller.
     */
    private void updateSingleServiceInfo(ServiceInfo serviceInfo){
        RuixinThreadPool.getPool().execute(()->{
            try {
                CoreService.getInstance().updateServiceInfo(serviceInfo);
            } catch (BacklogException e) {
                e.printStackTrace();
            }
        });
    }

    public void setUpdateCallBack(UpdateCallBack updateCallBack){
        this.callback = updateCallBack;
    }

    /**
     * Stays null until setUpdateCallBack is called, and the click listeners in getView read it
     * then.
     */
    UpdateCallBack callback;

    /**
     * Receives the ServiceInfo of the row whose update area was tapped; the adapter only forwards
     * it.
     */
    public interface UpdateCallBack{
        void update(ServiceInfo serviceInfo);
    }
}
