/*
 * Feeds a menu list in which one adapter instance shows either regular menu rows or footer rows,
 * chosen once by the isFooter flag passed to the constructor. getItemViewType turns that flag into
 * a view type for every position, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder casts the holder using the same flag, so the cast agrees with the holder that
 * was inflated. Both kinds of row show a title and an icon from DrawerModel, but only regular rows
 * forward taps, with their position and model, to the listener set through SetOnMenuClickListner.
 */
package com.dalvovex.ir_sgh.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.App;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.model.DrawerModel;
import com.dalvovex.ir_sgh.utils.Utils;

import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    Context context;
    List<DrawerModel> models;
    /**
     * Applies to every row at once: true makes the whole list footer rows, false makes it regular
     * menu rows.
     */
    boolean isFooter;

    public OnMenuClickListner onMenuClickListner;

    public interface OnMenuClickListner{
        void onItemClick(int position, DrawerModel drawerModel);
    }

    public void SetOnMenuClickListner(OnMenuClickListner onMenuClickListner){
        this.onMenuClickListner=onMenuClickListner;
    }

    public MainMenuAdapter(Context context, List<DrawerModel> models,boolean isFooter) {
        this.context=context;
        this.models=models;
        this.isFooter=isFooter;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_menu_itm, parent, false);
            return new MenuViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_footer_item, parent, false);
            return new MenuFooterViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder type is inferred from isFooter rather than from the holder itself, which
        // holds because getItemViewType reads the same flag.
        if (isFooter){
            MenuFooterViewHolder viewHolder = (MenuFooterViewHolder) holder;
            viewHolder.footerTextView.setText(models.get(position).getTitle());
            viewHolder.footerMenuIcon.setImageResource(models.get(position).getIcon());

    }else {
            MenuViewHolder viewHolder = (MenuViewHolder) holder;
            viewHolder.textView.setText(models.get(position).getTitle());
            viewHolder.menuIcon.setImageResource(models.get(position).getIcon());
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Example: with isFooter true and three models, all three positions report TYPE_FOOTER and
        // get menu_footer_item rows.
        if (isFooter) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }



    public class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView menuIcon ;
        TextView textView ;
        LinearLayout mainFrame ;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.name);
            menuIcon = itemView.findViewById(R.id.menu_icon);
            mainFrame=itemView.findViewById(R.id.mainFrame);



            // The typeface is chosen once per holder at creation, not on each bind, and the check
            // ignores case, so "EN" also gets the regular font.
            if (Utils.getlanguage(context).equalsIgnoreCase("en")){
                textView.setTypeface(App.font_for_regular);
            }else {
                textView.setTypeface(App.GE_font_for_light);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onMenuClickListner!=null){
                        int position=getAdapterPosition();
                        // NO_POSITION comes back when the row has been removed or is not yet laid
                        // out, so such taps are ignored rather than used to index models.
                        if (position!=RecyclerView.NO_POSITION){
                            onMenuClickListner.onItemClick(position,models.get(position));
                        }
                    }
                }
            });

        }
    }public class MenuFooterViewHolder extends RecyclerView.ViewHolder {

        ImageView footerMenuIcon ;
        TextView footerTextView ;


        /**
         * Footer holders set no click listener, so footer rows never reach OnMenuClickListner.
         */
        public MenuFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            footerTextView = itemView.findViewById(R.id.footer_text);
            footerMenuIcon = itemView.findViewById(R.id.footer_icon);



        }
    }
}
