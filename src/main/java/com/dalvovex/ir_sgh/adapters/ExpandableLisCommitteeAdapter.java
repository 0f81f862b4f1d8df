/*
 * Shows committees as groups that expand into member rows. Each group is a
 * Contract.CommitteeGroup, and its children come from that group's own nested CommitteeList, so
 * counts and child views are read through the group rather than from the child list given to the
 * constructor. Group rows show the committee name; child rows show a member's name, position and
 * profile picture loaded with Picasso, all in the current language. Views are reused when the list
 * passes one back, but their subviews are looked up again on every bind.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.contract.Contract;
import com.dalvovex.ir_sgh.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExpandableLisCommitteeAdapter extends BaseExpandableListAdapter {

    private Context _context;
    public ArrayList<Contract.CommitteeList> CommitteeList;
    public ArrayList<Contract.CommitteeGroup> CommitteeGroup;
    private String PositionNameEn;

    /**
     * listDataHeader supplies the groups and, through each group's nested list, the children as
     * well.
     */
    public ExpandableLisCommitteeAdapter(Context context, ArrayList<Contract.CommitteeGroup> listDataHeader, ArrayList<Contract.CommitteeList> listChildData){
        this._context = context;
        this.CommitteeGroup = listDataHeader;
        this.CommitteeList = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // The child position indexes the group's nested list, the same list that getChildrenCount
        // measures, so the two stay consistent.
        return this.CommitteeGroup.get(groupPosition).CommitteeList.get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are plain positions and are unique only within a group, which matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Log.d("childsize","child");
        final Contract.CommitteeList childData = this.CommitteeGroup.get(groupPosition).CommitteeList.get(childPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.committee_item, null);
        }
        TextView txtMemberName=(TextView)convertView
                .findViewById(R.id.txt_member_name);
        TextView txtMemberPosition=(TextView)convertView
                .findViewById(R.id.txt_member_position);

        ImageView imgMember=(ImageView)convertView
                .findViewById(R.id.img_member);
        // The member name uses the GE medium font in both languages; only the position's text,
        // font and text direction change with language.
        if(Utils.getlanguage(_context).equals("en")){
            txtMemberName.setText(childData.NameEn);
            txtMemberName.setTypeface(App.GE_font_for_medium);
            txtMemberPosition.setText(childData.PositionNameEn);
            txtMemberPosition.setTypeface(App.font_for_regular);


        }else{
            txtMemberName.setText(childData.NameAr);
            txtMemberName.setTypeface(App.GE_font_for_medium);
            txtMemberPosition.setText(childData.PositionNameAr);
            txtMemberPosition.setTypeface(App.GE_font_for_light);
            txtMemberPosition.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
        }

        // Picasso shows the placeholder until the picture loads; a new request into the same
        // recycled ImageView replaces the one made for the row it showed before.
        Picasso.get().load(Uri.parse(childData.ProfilePicURL)).placeholder(R.mipmap.default_user_listing).into(imgMember);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.CommitteeGroup.get(groupPosition).CommitteeList.size();
    }

    @Override
    public Object getGroup(int groupPosititon) {
        return this.CommitteeGroup.get(groupPosititon);
    }

    @Override
    public int getGroupCount() {
        Log.d("groupsize",""+this.CommitteeGroup.size());
        return this.CommitteeGroup.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Contract.CommitteeGroup headerTitle = this.CommitteeGroup.get(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_committee, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        if(Utils.getlanguage(_context).equals("en")){
        lblListHeader.setText(headerTitle.NameEn);}
        else {
            lblListHeader.setText(headerTitle.NameAr);
        }
        lblListHeader.setTypeface(App.GE_font_for_medium);
        Log.d("groupsize",""+this.CommitteeGroup.size());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Member rows cannot be selected or clicked as children.
        return false;
    }
}
