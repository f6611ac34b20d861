/*
 * Describes one battle stage as an ordered array of MonsterData plus a cursor over it. Fixed
 * stages come from a static table of fifteen maps keyed "1" to "15", each holding an id, name,
 * comma-separated monster ids and a background file; the table is built on the first construction
 * and shared by every instance. A random stage instead draws fifty monsters whose id ranges rise
 * with position. Callers read getCurrentMonster, step with hasNext or advance, and use
 * getDropItems and getBackground for the rest.
 */
package com.appspot.yu_ame.guruguru.jewel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StageData {
    public String stageId; 
    private MonsterData monsters[];
    /**
     * Cursor into monsters; starts at the first monster and only grows through advance.
     */
    private int currentIndex = 0;
    /**
     * Raw map from stage id to that stage's map; getBackground reads it and depends on a
     * constructor having built it first.
     */
    private static HashMap stageData;
    private String stageName;
    public StageData(String id, boolean isRandomStage) {
        if(stageData == null) {
            initStageData();
        }
        stageId = id;
        if(isRandomStage) {
            // The given id is replaced by "0", which getBackground maps to the field background
            // and isLastStage never matches.
            stageId = "0";// random stage
            monsters = new MonsterData[50];
            for(int i=0; i<monsters.length; i++) {
                if(i<5) {
                    // Math.random()*6 is in [0,6), so after the cast each tier spans six ids: 1-6
                    // for slots 0-4, 7-12 for 5-9, 13-18 for 10-14, 19-24 for 15-19, then 25-30,
                    // 31-36 and 37-42 for ten slots each; a draw of 0.5 here gives 4.0 and id "4".
                    double d = Math.random() * 6 + 1;
                    monsters[i] = new MonsterData(String.valueOf((int)d));
                }else if(i<10) {
                    double d = Math.random() * 6 + 7;
                    monsters[i] = new MonsterData(String.valueOf((int)d));
                }else if(i<15) {
                    double d = Math.random() * 6 + 13;
                    monsters[i] = new MonsterData(String.valueOf((int)d));
                }else if(i<20) {
                    double d = Math.random() * 6 + 19;
                    monsters[i] = new MonsterData(String.valueOf((int)d));
                }else if(i<30) {
                    double d = Math.random() * 6 + 25;
                    monsters[i] = new MonsterData(String.valueOf((int) d));
                }else if(i<40) {
                    double d = Math.random() * 6 + 31;
                    monsters[i] = new MonsterData(String.valueOf((int)d));
                }else if(i<50) {
                    double d = Math.random() * 6 + 37;
                    monsters[i] = new MonsterData(String.valueOf((int)d));
                }
            }
        }else {
            // An id missing from the table leaves stage null, and the next line throws
            // NullPointerException.
            HashMap stage = (HashMap) stageData.get(id);
            stageName = (String)stage.get("name");
            String monsterStr = (String) stage.get("monsters");
            // Monsters are fought in list order, so stage 1 starts with monster 3; stage 15 has
            // only two.
            String aMonsterList[] = monsterStr.split(",");
            monsters = new MonsterData[aMonsterList.length];
            for(int i=0; i<aMonsterList.length; i++) {
                monsters[i] = new MonsterData(aMonsterList[i]);
            }            
        }
    }
    private static void initStageData() {
        stageData = new HashMap();
        HashMap stage;
        stage = new HashMap();
        stage.put("id", "1");
        stage.put("name", "stage 1");
        stage.put("monsters", "3,2,1");
        stage.put("bg", "battle_bg_field.jpg");
        stageData.put("1", stage);

        stage = new HashMap();
        stage.put("id", "2");
        stage.put("name", "stage 2");
        stage.put("monsters", "4,5,6");
        stage.put("bg", "battle_bg_field.jpg");
        stageData.put("2", stage);

        stage = new HashMap();
        stage.put("id", "3");
        stage.put("name", "stage 3");
        stage.put("monsters", "7,8,9");
        stage.put("bg", "battle_bg_castle.jpg");
        stageData.put("3", stage);

        stage = new HashMap();
        stage.put("id", "4");
        stage.put("name", "stage 4");
        stage.put("monsters", "10,11,12");
        stage.put("bg", "battle_bg_field.jpg");
        stageData.put("4", stage);

        stage = new HashMap();
        stage.put("id", "5");
        stage.put("name", "stage 5");
        stage.put("monsters", "13,14,15");
        stage.put("bg", "battle_bg_fire.jpg");
        stageData.put("5", stage);

        stage = new HashMap();
        stage.put("id", "6");
        stage.put("name", "stage 6");
        stage.put("monsters", "16,17,18");
        stage.put("bg", "battle_bg_field.jpg");
        stageData.put("6", stage);
        
        stage = new HashMap();
        stage.put("id", "7");
        stage.put("name", "stage 7");
        stage.put("monsters", "19,20,21");
        stage.put("bg", "battle_bg_sea.jpg");
        stageData.put("7", stage);
        
        stage = new HashMap();
        stage.put("id", "8");
        stage.put("name", "stage 8");
        stage.put("monsters", "22,23,24");
        stage.put("bg", "battle_bg_castle.jpg");
        stageData.put("8", stage);

        stage = new HashMap();
        stage.put("id", "9");
        stage.put("name", "stage 9");
        stage.put("monsters", "25,26,27");
        stage.put("bg", "battle_bg_fear.jpg");
        stageData.put("9", stage);

        stage = new HashMap();
        stage.put("id", "10");
        stage.put("name", "stage 10");
        stage.put("monsters", "28,29,30");
        stage.put("bg", "battle_bg_sinpi.jpg");
        stageData.put("10", stage);

        stage = new HashMap();
        stage.put("id", "11");
        stage.put("name", "stage 11");
        stage.put("monsters", "31,32,33");
        stage.put("bg", "battle_bg_fear.jpg");
        stageData.put("11", stage);

        stage = new HashMap();
        stage.put("id", "12");
        stage.put("name", "stage 12");
        stage.put("monsters", "34,35,36");
        stage.put("bg", "battle_bg_field.jpg");
        stageData.put("12", stage);
        
        stage = new HashMap();
        stage.put("id", "13");
        stage.put("name", "stage 13");
        stage.put("monsters", "37,38,39");
        stage.put("bg", "battle_bg_fear.jpg");
        stageData.put("13", stage);

        stage = new HashMap();
        stage.put("id", "14");
        stage.put("name", "stage 14");
        stage.put("monsters", "41,40,42");
        stage.put("bg", "battle_bg_sinpi.jpg");
        stageData.put("14", stage);

        stage = new HashMap();
        stage.put("id", "15");
        stage.put("name", "stage 15");
        stage.put("monsters", "44,45");
        stage.put("bg", "battle_bg_final.jpg");
        stageData.put("15", stage);
    }
    public MonsterData getCurrentMonster() {
        // Throws ArrayIndexOutOfBoundsException once advance has returned false, since
        // currentIndex then equals the array length.
        return monsters[currentIndex];
    }
    public boolean isLastStage() {
        return stageId.equals("15");
    }
    public List getDropItems() {
        // One map per monster with a non-empty drop kind, holding its kind and id, in monster
        // order; a stage with no drops returns an empty list.
        List dropItems = new ArrayList();
        for(int i=0; i<monsters.length; i++) {
            if(monsters[i].dropItemKind.equals("")) {
                continue;
            }
            HashMap aDroppingItem = new HashMap();
            aDroppingItem.put("kind", monsters[i].dropItemKind);
            aDroppingItem.put("id", monsters[i].dropItemId);
            dropItems.add(aDroppingItem);
        }
        return dropItems;
    }
    public boolean hasNext() {
        // With three monsters it is true at indexes 0 and 1 and false at 2.
        return (currentIndex + 1 < monsters.length);
    }
    public boolean advance() {
        // The index moves even when the result is false, so a false return leaves the cursor past
        // the last monster.
        currentIndex++;
        if(currentIndex >= monsters.length) {
            return false;
        }
        return true;
    }
    public String getBackground() {
        if(stageId.equals("0")) {
            return "battle_bg_field.jpg";
        }
        // Fixed stages read the bg entry of their table map, so an id not in the table throws
        // NullPointerException here too.
        HashMap stage = (HashMap) stageData.get(stageId);
        return (String)stage.get("bg"); 
    }
}
