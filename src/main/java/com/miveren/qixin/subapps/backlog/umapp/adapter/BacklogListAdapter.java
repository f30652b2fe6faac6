/*
 * Adapts a list of BacklogInfo rows for a ListView. It picks one of three row layouts from the
 * cellType given at construction: "2" uses the eastoasrfile layout, "1" the reimburse layout, and
 * any other value the backlog layout. getView inflates a layout only when no recycled view is
 * passed in, keeps the looked-up TextViews in a BacklogListViewHolder stored as the view's tag,
 * and then fills them from the item at the given position. The default layout also picks a
 * left-side icon from the item's platform code, and the "1" layout can recolour text for one
 * platform code and task type.
 */
package com.miveren.qixin.subapps.backlog.umapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.qixin.R;
import com.miveren.qixin.subapps.backlog.umapp.manager.CommonManager;
import com.miveren.qixin.subapps.backlog.umapp.vo.BacklogInfo;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;

import java.util.List;

/**
 * 待办/已办--ListView与数据之间的适配器
 */
public class BacklogListAdapter extends BaseAdapter {

    /**
     * Used when StringUtils.isEmpty reports the given cell type empty; it matches no case label,
     * so getView takes its default branch.
     */
    private static final String DEFAULT_CELL_TYPE = "0";

    private Context context=null;
    private List<BacklogInfo> list = null;
    private LayoutInflater inflater =null;
    /**
     * Fixed for the adapter's lifetime, so every recycled view handed back to getView was built by
     * the same switch branch, and its tag holds the holder fields that branch expects.
     */
    private String cellType = DEFAULT_CELL_TYPE;  //Cell类型
    private String approvalStatus;//审批状态
    /**
     * Read only in the "1" branch, where equalsIgnoreCase is called on it, so it must be non-null
     * when cellType is "1".
     */
    private String platformCode;
    /**
     * Read only in the "1" branch when the platform is JTOAMWareHandler; there it must be
     * non-null, and the value "2" turns on status colouring.
     */
    private String taskType;


    public BacklogListAdapter(Context context, List<BacklogInfo> list, String cellType, String platCode, String taskType) {
        this.context = context;
        this.list = list;
        // Example: a null or "" type becomes "0", which selects the default backlog layout.
        this.cellType = StringUtils.isEmpty(cellType) ? DEFAULT_CELL_TYPE : cellType;
        this.platformCode = platCode;
        this.taskType = taskType;
        // Built once from the construction context and reused for every row inflation.
        inflater=LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        // The row count is the current size of the list passed to the constructor, read on each
        // call.
        return list.size();
    }


    //获取当前item项
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so the id argument of item callbacks does not tell rows
        // apart; the position does.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case inflates its own layout and holder; recycled views stay consistent because
        // cellType never changes after construction.
        switch (cellType){
            case "2":
                BacklogListViewHolder backlogListViewHolder=null;
                // A null convertView means no recycled row is available, so the layout is inflated
                // without a parent and its child views are looked up once.
                if(convertView==null)
                {
                    //获取布局文件资源
                    convertView=inflater.inflate(R.layout.eastoasrfile_show_list_item,null);
                    backlogListViewHolder=new BacklogListViewHolder();
                    //id_2给布局控件赋值
                    backlogListViewHolder.textViewSubTitle=convertView.findViewById(R.id.eastoasrfile_subtitle);
                    backlogListViewHolder.textViewDate=convertView.findViewById(R.id.eastoasrfile_listitem_date);
                    backlogListViewHolder.textViewMainTitle=convertView.findViewById(R.id.eastoasrfile_main_title);
                    backlogListViewHolder.textViewCode=convertView.findViewById(R.id.eastoasrfile_listitem_code);
                    // Storing the holder as the tag lets later calls on a recycled view skip
                    // findViewById.
                    convertView.setTag(backlogListViewHolder);
                }
                else
                {
                    //如果缓存中存在布局，则直接采用一级缓存视图控件
                    backlogListViewHolder=(BacklogListViewHolder)convertView.getTag();
                }
                // Text is set on every call, including for recycled views, so nothing from a
                // previously shown row stays visible.
                backlogListViewHolder.textViewSubTitle.setText(list.get(position).getBacklogDesc());
                backlogListViewHolder.textViewDate.setText(list.get(position).getCreateDate());
                backlogListViewHolder.textViewMainTitle.setText(list.get(position).getBacklogName());
                backlogListViewHolder.textViewCode.setText(list.get(position).getBacklogCode());
                break;
            default:
                BacklogListViewHolder backlogListViewHolderDefault=null;
                if(convertView==null)
                {
                    //获取布局文件资源
                    convertView=inflater.inflate(R.layout.backlog_show_list_item,null);
                    backlogListViewHolderDefault=new BacklogListViewHolder();
                    //id_2给布局控件赋值
                    backlogListViewHolderDefault.textViewSubTitle=convertView.findViewById(R.id.backlog_listitem_subtitle);
                    backlogListViewHolderDefault.textViewDate=convertView.findViewById(R.id.backlog_listitem_date);
                    backlogListViewHolderDefault.textViewMainTitle=convertView.findViewById(R.id.backlog_listitem_main_title);
                    backlogListViewHolderDefault.textViewCode=convertView.findViewById(R.id.backlog_listitem_code);
                    // Only the default and "1" layouts look up the applicant view; in the "2"
                    // branch textViewAppler stays null.
                    backlogListViewHolderDefault.textViewAppler=convertView.findViewById(R.id.backlog_listitem_appler);
                    convertView.setTag(backlogListViewHolderDefault);
                }
                else
                {
                    //如果缓存中存在布局，则直接采用一级缓存视图控件
                    backlogListViewHolderDefault=(BacklogListViewHolder)convertView.getTag();
                }
                // In this branch the applicant name is cut to three characters plus "...", so
                // "ABCDE" shows as "ABC..."; a name of three characters or fewer, an empty one or
                // null is passed to setText unchanged.
                backlogListViewHolderDefault.textViewMainTitle.setText(list.get(position).getBacklogName());
                backlogListViewHolderDefault.textViewSubTitle.setText(list.get(position).getBacklogDesc());
                backlogListViewHolderDefault.textViewCode.setText(list.get(position).getBacklogCode());
                // Only the text before the first space is shown; for example, "abc def" shows as
                // "abc". A null date throws inside the try, is logged, and null is then passed to
                // setText.
                String createDate = list.get(position).getCreateDate();
                try{
                    if(createDate.contains(" ")){
                        createDate = createDate.split(" ")[0];
                    }
                }catch (Exception e){
                    LogUtils.e(e);
                }
                backlogListViewHolderDefault.textViewDate.setText(createDate);
                // The icon view is looked up on each call rather than through the holder. The icon
                // block is skipped when the inflated layout has no view with this id.
                SimpleDraweeView imgView = convertView.findViewById(R.id.backlog_left_view);
                if (imgView != null){
                    // The icon depends on the platform code, which must be non-null. Four codes
                    // map to fixed drawables. The two East codes look up a resource id by flow
                    // type. Any other code loads the item's icon URL, or shows backlog_default
                    // directly when the URL is empty.
                    if(list.get(position).getPtCode().equals("RFOAMWareHandler")){
                        imgView.setImageURI(FileUtils.getResUrl(context, R.drawable.miveren_oa));
                    }else if(list.get(position).getPtCode().equals("RFCAIWU")){
                        imgView.setImageURI(FileUtils.getResUrl(context, R.drawable.miveren_caiwu));
                    }else if(list.get(position).getPtCode().equals("RFProjectManageWareHandler")){
                        imgView.setImageURI(FileUtils.getResUrl(context, R.drawable.miveren_pm));
                    }else if(list.get(position).getPtCode().equals("EastOAMWareHandler")
                            || list.get(position).getPtCode().equals("EastErpWareHandler")){
                        // The item's flow type must be a key in CommonManager.map, because the
                        // Integer result is unboxed into an int resource id on the next line.
                        Integer resId = CommonManager.map.get(list.get(position).getFlowType());
                        imgView.setImageDrawable(context.getResources().getDrawable(resId));
                    }else if(list.get(position).getPtCode().equals("JTOAMWareHandler")){
                        imgView.setImageURI(FileUtils.getResUrl(context, R.drawable.miveren_jzbx));
                    }else{
                        if(!StringUtils.isEmpty(list.get(position).getIconUrl())){
                            // With a zero fade, backlog_default shows immediately while the URL
                            // loads and stays if loading fails.
                            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                                    .setPlaceholderImage(R.drawable.backlog_default)
                                    .setFailureImage(R.drawable.backlog_default)
                                    .setFadeDuration(0)
                                    .build();
                            imgView.setHierarchy(hierarchy);
                            imgView.setImageURI(list.get(position).getIconUrl());
                        }else{
                            imgView.setImageURI(FileUtils.getResUrl(context, R.drawable.backlog_default));
                        }
                    }
                }
                //申请人
                backlogListViewHolderDefault.textViewAppler.setText((list.get(position).getRealName()==null||list.get(position).getRealName().equals(""))
                        ?list.get(position).getRealName()
                        :
                        list.get(position).getRealName().length()<=3
                                ?list.get(position).getRealName()
                                :list.get(position).getRealName().substring(0,3)+"...");
                break;
            // This case comes after default in the source, but a switch matches by label, so the
            // order does not change which branch runs for "1".
            case "1":
                BacklogListViewHolder reimburseHolder=null;
                if(convertView==null)
                {
                    //获取布局文件资源
                    convertView=inflater.inflate(R.layout.reimburse_document_list_item,null);
                    reimburseHolder=new BacklogListViewHolder();
                    //id_2给布局控件赋值
                    reimburseHolder.textViewMainTitle=convertView.findViewById(R.id.reimburse_listitem_main_title);
                    reimburseHolder.textViewDate=convertView.findViewById(R.id.reimburse_listitem_date);
                    reimburseHolder.textViewSubTitle=convertView.findViewById(R.id.reimburse_listitem_subtitle);
                    reimburseHolder.textViewCode=convertView.findViewById(R.id.reimburse_listitem_code);
                    reimburseHolder.textViewAppler=convertView.findViewById(R.id.reimburse_listitem_appler);
                    reimburseHolder.itemRelativeLayout=convertView.findViewById(R.id.list_item_relativelayout);
                    convertView.setTag(reimburseHolder);
                }
                else
                {
                    //如果缓存中存在布局，则直接采用一级缓存视图控件
                    reimburseHolder=(BacklogListViewHolder)convertView.getTag();
                }
                //申请人只显示一行,并按单据状态设置颜色
                if(platformCode.equalsIgnoreCase("JTOAMWareHandler")){
                    reimburseHolder.textViewAppler.setSingleLine();
                    if(taskType.equals("2")){
                        // The description is compared with two string resources and must be
                        // non-null, since equals is called on it.
                        String backlogDesc = list.get(position).getBacklogDesc();
                        // For taskType "2", the main title and the applicant use remburse_appler
                        // when the description equals either of these two strings, and
                        // backlog_appler otherwise.
                        if(backlogDesc.equals(context.getResources().getString(R.string.danjuwancheng)) || backlogDesc.equals(context.getResources().getString(R.string.shenpiwancheng))){
                            reimburseHolder.textViewMainTitle.setTextColor(ContextCompat.getColor(context, R.color.remburse_appler));
                            reimburseHolder.textViewAppler.setTextColor(ContextCompat.getColor(context, R.color.remburse_appler));
                        }else{
                            reimburseHolder.textViewMainTitle.setTextColor(ContextCompat.getColor(context, R.color.backlog_appler));
                            reimburseHolder.textViewAppler.setTextColor(ContextCompat.getColor(context, R.color.backlog_appler));
                        }
                    }
                }
                reimburseHolder.textViewMainTitle.setText(list.get(position).getBacklogName());
                reimburseHolder.textViewDate.setText(list.get(position).getCreateDate());
                reimburseHolder.textViewSubTitle.setText(list.get(position).getBacklogDesc());
                reimburseHolder.textViewCode.setText(list.get(position).getBacklogCode());
                //申请人
                if(list.get(position).getRealName()!= null)
                {
                    reimburseHolder.textViewAppler.setText(list.get(position).getRealName());
                }
                else
                {
                    // Clearing the text keeps a recycled row from showing a previous row's
                    // applicant when this item has no name.
                    reimburseHolder.textViewAppler.setText("");
                }
                break;
        }
        // Whichever branch ran, the filled convertView is returned; for a recycled view, that is
        // the same object that was passed in.
        return convertView;
    }
    /**
     * Holds the view references for one row. Which fields are set depends on the branch that
     * created it: the "2" branch leaves textViewAppler and itemRelativeLayout null, and only the
     * "1" branch sets itemRelativeLayout.
     */
    public final class BacklogListViewHolder
    {
        public TextView textViewMainTitle;        //主标题
        public TextView textViewSubTitle;         //副标题
        public TextView textViewCode;             //单据编号
        public TextView textViewAppler;           //申请人
        public TextView textViewDate;             //待办时间
        public RelativeLayout itemRelativeLayout;
    }
}
