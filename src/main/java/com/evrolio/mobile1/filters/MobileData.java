/*
 * Holds a list of phone summaries and answers two kinds of query for the filter screen. The first
 * gives the sorted distinct values of one attribute: battery, size, price, camera or RAM. The
 * second gives the part of a given list whose attribute matches any of a set of chosen values. The
 * distinct-value methods read the stored list, set by the constructor or setmList. The filter
 * methods read only the list passed in, so one method's result can be fed into the next to combine
 * filters.
 */
package com.evrolio.mobile1.filters;

import com.evrolio.mobile1.models.MobileShortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileData {

    /**
     * The empty initial list is always replaced by the constructor's argument.
     */
    private List<MobileShortModel> mList=new ArrayList<>();


    public MobileData(List<MobileShortModel> list){
        // Stores the caller's list object itself, and getAllMobiles hands back that same
        // reference.
        this.mList=list;
    }

    public List<MobileShortModel> getAllMobiles(){
        return mList;
    }

    public void setmList(List<MobileShortModel> mList){
        this.mList=mList;
    }


    /**
     * Keeps each model whose battery text equals one of battery_values, ignoring case, in the
     * input order. A model is added once per matching value, so values "4000" and "4000" yield it
     * twice. An empty value list gives an empty result, not the whole input.
     */
    public List<MobileShortModel> getBatteryFilteredMobiles(List<String> battery_values,List<MobileShortModel> list){
        List<MobileShortModel> mShortM=new ArrayList<>();
        for (MobileShortModel m:list){
            for (String filter:battery_values){
                if (m.getBattery().equalsIgnoreCase(filter)){
                    mShortM.add(m);
                }
            }
        }
        return mShortM;
    }

    /**
     * Same matching as the battery filter, applied to size.
     */
    public List<MobileShortModel> getSizeFilteredMobiles(List<String> size_values,List<MobileShortModel> list){
        List<MobileShortModel> mShortM=new ArrayList<>();
        for (MobileShortModel m:list){
            for (String filter:size_values){
                if (m.getSize().equalsIgnoreCase(filter)){
                    mShortM.add(m);
                }
            }
        }
        return mShortM;
    }

    /**
     * Same matching as the battery filter, applied to the price text, so "999" does not match
     * "999.0".
     */
    public List<MobileShortModel> getPriceFilteredmobiles(List<String> price_values,List<MobileShortModel> list){
        List<MobileShortModel> mShortM=new ArrayList<>();
        for (MobileShortModel m:list){
            for (String filter:price_values){
                if (m.getPrice().equalsIgnoreCase(filter)){
                    mShortM.add(m);
                }
            }
        }
        return mShortM;
    }

    public List<MobileShortModel> getCameraFilteredmobiles(List<String> camera_values,List<MobileShortModel> list){
        List<MobileShortModel> mShortM=new ArrayList<>();
        for (MobileShortModel m:list){
            for (String filter:camera_values){
                if (m.getCamera().equalsIgnoreCase(filter)){
                    mShortM.add(m);
                }
            }
        }
        return mShortM;
    }

    public List<MobileShortModel> getRamFilteredmobiles(List<String> ram_values,List<MobileShortModel> list){
        List<MobileShortModel> mShortM=new ArrayList<>();
        for (MobileShortModel m:list){
            for (String filter:ram_values){
                if (m.getRam().equalsIgnoreCase(filter)){
                    mShortM.add(m);
                }
            }
        }
        return mShortM;
    }


    /**
     * Collects each distinct battery value in first-seen order, using exact case-sensitive
     * matching through List.contains, then sorts the values as text. In text order "1000" comes
     * before "900".
     */
    public List<String> getUniqueBatteryKeys(){
        List<String> materialTypes=new ArrayList<>();
        for(MobileShortModel m:mList){
            if (!materialTypes.contains(m.getBattery())){
                materialTypes.add(m.getBattery());
            }
        }
        Collections.sort(materialTypes);
        return materialTypes;
    }




    public List<String> getUniqueSizeKeys(){
        List<String> materialTypes=new ArrayList<>();
        for(MobileShortModel m:mList){
            if (!materialTypes.contains(m.getSize())){
                materialTypes.add(m.getSize());
            }
        }
        Collections.sort(materialTypes);
        return materialTypes;
    }


    public List<String> getUniquePriceKeys(){
        List<String> materialTypes=new ArrayList<>();
        for(MobileShortModel m:mList){
            // Adding "" makes the value a String, and a null value becomes the text "null", so
            // Collections.sort never meets a null entry.
            if (!materialTypes.contains(m.getPrice()+"")){
                materialTypes.add(m.getPrice()+"");
            }
        }
        Collections.sort(materialTypes);
        return materialTypes;
    }

    public List<String> getUniqueCameraKeys(){
        List<String> materialTypes=new ArrayList<>();
        for(MobileShortModel m:mList){
            if (!materialTypes.contains(m.getCamera()+"")){
                materialTypes.add(m.getCamera()+"");
            }
        }
        Collections.sort(materialTypes);
        return materialTypes;
    }


    public List<String> getUniqueRamKeys(){
        List<String> materialTypes=new ArrayList<>();
        for(MobileShortModel m:mList){
            if (!materialTypes.contains(m.getRam()+"")){
                materialTypes.add(m.getRam()+"");
            }
        }
        Collections.sort(materialTypes);
        return materialTypes;
    }



    
}
