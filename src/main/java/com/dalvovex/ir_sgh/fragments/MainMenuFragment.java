/*
 * Fills a three-column grid with nine fixed labels. Each label becomes a DrawerModel carrying only
 * a title, and the resulting list is given to MainMenuAdapter. setEvents registers nothing.
 */
package com.dalvovex.ir_sgh.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvovex.ir_sgh.BaseClass.BaseFragment;
import com.dalvovex.ir_sgh.R;
import com.dalvovex.ir_sgh.adapters.MainMenuAdapter;
import com.dalvovex.ir_sgh.model.DrawerModel;

import java.util.ArrayList;
import java.util.List;

public class MainMenuFragment extends BaseFragment {
    RecyclerView.LayoutManager manager;
    RecyclerView recyclerView;
    MainMenuAdapter adapter;
    List<String> menyNames=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        recyclerView=(RecyclerView)view.findViewById(R.id.menu_list);
        // With three columns, the nine labels form three full rows.
        manager=new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(manager);
        recyclerView.hasFixedSize();
        // The adapter is set again in inits once the items have been built.
        recyclerView.setAdapter(adapter);

        return view;
    }



    @Override
    public void inits() {
        // menyNames is never cleared, so each call to inits appends nine more labels and the grid
        // then shows them all.
        menyNames.add("First");
        menyNames.add("Secound");
        menyNames.add("Third");
        menyNames.add("Fourth");
        menyNames.add("Fivth");
        menyNames.add("Sixth");
        menyNames.add("Seven");
        menyNames.add("Eight");
        menyNames.add("Nine");
        // The grid shows each label as a menu item without an icon.
        List<DrawerModel> items = new ArrayList<>();
        for (String name : menyNames) {
            DrawerModel item = new DrawerModel();
            item.setTitle(name);
            items.add(item);
        }
        adapter = new MainMenuAdapter(context, items, false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setEvents() {

    }
}
