/*
 * Holds one monster's battle stats, looked up by string key in a static table, and supplies its
 * attacks and item drops. The first construction fills two static maps. monsterTable holds entries
 * that buildEntry turns into maps of strings plus a list of attack-pattern names, and attackSkills
 * maps each pattern name to one Attack object. The constructor parses its entry into fields.
 * pickAttack then draws a random pattern name and returns the matching shared Attack after
 * starting it, and rollDrop draws against dropItemPer to decide whether a drop map is returned.
 */
package com.appspot.yu_ame.guruguru.jewel;

import com.appspot.yu_ame.guruguru.jewel.effect.ArcMoveEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.AttackFireEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.Dash;
import com.appspot.yu_ame.guruguru.jewel.effect.DashAttackSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.EnergyEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.FearMagicEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.FireMagicEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.FireSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.HealSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.Lunge;
import com.appspot.yu_ame.guruguru.jewel.effect.MagicBurst;
import com.appspot.yu_ame.guruguru.jewel.effect.MagicFireSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.MultiSlash;
import com.appspot.yu_ame.guruguru.jewel.effect.NormalAttackSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.RandomDelaySkill;
import com.appspot.yu_ame.guruguru.jewel.effect.ReturnDashSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.RushSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.ScareMagicEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.ScatterMagicEffect;
import com.appspot.yu_ame.guruguru.jewel.effect.Slash;
import com.appspot.yu_ame.guruguru.jewel.effect.SlideSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.ThunderAttack;
import com.appspot.yu_ame.guruguru.jewel.effect.ThunderSkill;
import com.appspot.yu_ame.guruguru.jewel.effect.WaterAttack;
import com.appspot.yu_ame.guruguru.jewel.effect.WaterBlast;
import com.appspot.yu_ame.guruguru.jewel.effect.WaterMagic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonsterData {
	
	private int width = 0;
	private int height = 0;
	private int level;
	private int power;
	private int skill;
	private int combo;
	private float weight;
	private int maxHP;
	private int exp;
	
	public String dropItemKind;
	public String dropItemId;
	private int dropItemPer;  // 0-100
	public String name;
	public boolean isIkari = false;
	
	/**
	 * Raw maps keyed by strings: monsterTable maps a monster key to a buildEntry map, and
	 * attackSkills maps a pattern name to an Attack. initTable builds both together, and every
	 * instance then reuses them.
	 */
	static private HashMap monsterTable = null;
	static private HashMap attackSkills = null;

	/**
	 * Pattern names that pickAttack draws from; a name listed more than once is drawn more often.
	 */
	private List attackPatterns;
	public String key;
	
	public MonsterData(String key) {
		// The tables are filled once, on the first construction, and reused afterwards.
		if (monsterTable == null) {
			initTable();
		}
		this.key = key;
		// An unknown key, such as "43" which the table has no entry for, leaves data null, so the
		// next line throws a NullPointerException.
		HashMap data = (HashMap) monsterTable.get(key);
		name = (String) data.get("name");
		// Each number is parsed from its string with Integer.valueOf, so a non-numeric table value
		// would throw NumberFormatException here.
		width  = Integer.valueOf((String)data.get("width"));
		height = Integer.valueOf((String)data.get("height"));
		level = Integer.valueOf((String)data.get("level"));
		power =  Integer.valueOf((String)data.get("power"));
		skill =  Integer.valueOf((String)data.get("skill"));
		combo =  Integer.valueOf((String)data.get("combo"));
		// Parsed as an int and widened to float, so weights from this table are whole numbers.
		weight = Integer.valueOf((String)data.get("weight"));
		// Already 1.3 times the table figure, because buildEntry scales it.
		maxHP =  Integer.valueOf((String)data.get("maxHP"));
		exp =    Integer.valueOf((String)data.get("exp"));
		
		dropItemKind = (String) data.get("dropItemKind");
		dropItemId = (String) data.get("dropItemId");
		dropItemPer = Integer.valueOf((String)data.get("dropItemPer"));
		isIkari = false;
		// Only the exact string "1" sets the flag; entry "33" passes an empty string, so its
		// isIkari stays false.
		if (((String)data.get("isIkari")).equals("1")) isIkari = true;
		// Holds the same List object as the table entry, so every instance built with this key
		// shares it.
		attackPatterns = (List) data.get("attackPattern");
	}
	
	/**
	 * Packs one row of positional string arguments into a map that the constructor reads back by
	 * key; only hp is rewritten, and the pattern string is split into a list.
	 */
	private static HashMap buildEntry(
			String name,
			String width,
			String height,
			String level,
			String power,
			String skill,
			String combo,
			String weight,
			String hp,
			String exp,
			String attackPattern,
			String dropItemKind,
			String dropItemId,
			String dropItemPer,
			String isIkari
	) {
		HashMap data = new HashMap();
		data.put("name", name);
		data.put("width", width);  		// 画像の幅
		data.put("height", height); 	// 画像の高さ
		data.put("level", level); 		// 討伐レベル
		data.put("power", power); 		// 攻撃力
		data.put("skill", skill);
		data.put("combo", combo);
		data.put("weight", weight); 	// 体重
		// 最大HPは指定値の3割増し
		data.put("maxHP", String.valueOf((int)(Integer.parseInt(hp) * 1.3)));
		data.put("exp", exp);			// 経験値
		data.put("dropItemKind", dropItemKind);
		data.put("dropItemId", dropItemId);
		data.put("dropItemPer", dropItemPer);
		data.put("isIkari", isIkari);
		
		// String.split drops trailing empty pieces, so entry "13", whose pattern ends in a comma,
		// still yields three names.
		String ap[] = attackPattern.split(",");
		List attackPatterns = new ArrayList();
		// Duplicates are kept: entry "29" lists speedAttack twice among 8 names, so pickAttack
		// draws it with a 2 in 8 chance.
		for (int i=0; i<ap.length; i++) {
			attackPatterns.add(ap[i]);
		}
		data.put("attackPattern", attackPatterns);
		return data;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	private static void initTable() {
		monsterTable = new HashMap();
		
		// The arguments are positional: name, width, height, level, power, skill, combo, weight,
		// hp, exp, attack patterns, drop kind, drop id, drop percent, isIkari. Entry "1" therefore
		// has weight 120, hp 50 (65 after scaling), exp 25 and a "hand" drop with id "4" at 100.
		monsterTable.put("1", buildEntry(
				"monster1", "256","205","1","3","1","1","120","50","25","normalAttack,speedAttack", "hand", "4", "100", "0"
		));
		// An empty drop kind and id go with a drop percent of "0", which rollDrop can never beat,
		// so such monsters never drop anything.
		monsterTable.put("2", buildEntry(
				"monster2","200","100","1","2","1","1","80","30","25", "normalAttack", "", "", "0", "0"
		));
		monsterTable.put("3", buildEntry(
				"monster3","80","96","1","1","1","1","50","20","34", "normalAttack", "", "", "0", "0"
		));
		monsterTable.put("4", buildEntry("monster4","114","128","1","4","1","1","60","70","116", "normalAttack","weapon", "2", "100", "0"));
		monsterTable.put("5", buildEntry("monster5","180","180","1","4","1","1","80","100","116", "normalAttack,speedAttack", "", "", "0", "0"));
		monsterTable.put("6", buildEntry("monster6","197","256","1","5","1","1","150","160","118", "normalAttack,speedAttack,slowAttack", "body", "4", "50", "1"));
		monsterTable.put("7", buildEntry("monster7","144","96","1","6","1","1","100","180","200", "speedAttack,slowAttack", "hand", "3", "50", "0"));
		monsterTable.put("8", buildEntry("monster8","96","128","1","7","1","1","100","320","200", "normalAttack,speedAttack,slowAttack","", "", "0", "0"));
		monsterTable.put("9", buildEntry("monster9","112","144","1","7","1","1","110","460","200", "normalAttack,slowAttack,magicAttack","weapon", "3", "100", "1"));
		monsterTable.put("10", buildEntry("monster10","112","128","1","7","30","1","90","400","283", "speedAttack,normalJumpAttack","foot", "3", "50", "0"));
		monsterTable.put("11", buildEntry("monster11","112","112","1","7","50","1","100","550","283", "speedAttack,normalAttack,normalJumpAttack","", "", "0", "0"));
		monsterTable.put("12", buildEntry("monster12","176","128","1","8","70","1","110","750","284", "speedAttack,slowAttack,normalAttack,feintAttack,normalJumpAttack","body", "3", "50", "1"));
		monsterTable.put("13", buildEntry("monster13","144","64","1","9","5","1","60","500","366", "speedAttack,slowAttack,magicAttack,","hand", "8", "33", "0"));
		monsterTable.put("14", buildEntry("monster14","200","200","1","10","10","1","120","800","366", "normalAttack,slowAttack,magicAttack,normalJumpAttack","", "", "0", "0"));
		monsterTable.put("15", buildEntry("monster15","220","300","1","12","10","1","200","1100","368", "speedAttack,slowAttack,magicAttack,magicBigAttack", "weapon", "4", "100", "0"));
		monsterTable.put("16", buildEntry("monster16","160","128","1","9","30","1","150","900","450", "speedAttack,feintAttack,slowAttack,magicAttack", "foot", "2", "33", "0"));
		monsterTable.put("17", buildEntry("monster17","128","96","1","13","10","1","80","1000","450", "speedAttack,magicAttack,magicBigAttack", "foot", "8", "33", "0"));
		monsterTable.put("18", buildEntry("monster18","256","208","1","16","0","50","230","1400","450", "speedAttack,slowAttack,normalAttack,feintAttack,powerAttack", "", "", "0", "1"));
		// Name strings repeat from here on (monster16 to monster18), so only the key tells these
		// entries apart.
		monsterTable.put("19", buildEntry("monster16","128","144","1","14","20","30","60","1200","533", "speedAttack,waterMagic,feintAttack", "hand", "6", "33", "0"));
		monsterTable.put("20", buildEntry("monster17","272","160","1","16","10","1","160","1600","533", "slowAttack,normalAttack,powerAttack,waterMagic", "", "", "0", "0"));
		monsterTable.put("21", buildEntry("monster18","384","240","1","17","10","1","220","2000","534", "speedAttack,slowAttack,powerAttack,waterMagic,waterBigMagic", "weapon", "5", "25", "0"));
		monsterTable.put("22", buildEntry("monster16","300","300","1","20","5","40","180","1800","616", "speedAttack,powerAttack,slowAttack,feintAttack,normalAttack,normalJumpAttack", "body", "8", "33", "0"));
		monsterTable.put("23", buildEntry("monster17","144","192","1","18","20","20","80","1900","616", "waterMagic,magicAttack,magicBigAttack,thunderMagic,feintAttack,normalAttack", "hand", "2", "25", "0"));
		monsterTable.put("24", buildEntry("monster18","208","240","1","18","60","1","120","2500","618", "speedAttack,feintAttack,tameAttack,thunderMagic,magicAttack,normalJumpAttack", "foot", "6", "33", "1"));
		monsterTable.put("25", buildEntry("monster16","160","176","1","18","0","1","120","1700","700", "slowAttack,magicAttack,magicBigAttack", "", "", "0", "0"));
		monsterTable.put("26", buildEntry("monster17","144","176","1","19","20","1","100","2000","700", "tameAttack,feintAttack,speedAttack,powerAttack", "body", "2", "33", "1"));
		monsterTable.put("27", buildEntry("monster18","288","224","1","20","10","30","150","2800","700", "powerAttack,slowAttack,energyMode,thunderMagic,normalJumpAttack,magicBigAttack", "weapon", "6", "25", "0"));
		monsterTable.put("28", buildEntry("monster16","112","144","1","17","0","1","80","1900","783", "normalAttack,powerAttack,magicAttack,magicBigAttack,thunderMagic,waterMagic,waterBigMagic", "body", "6", "33", "0"));
		monsterTable.put("29", buildEntry("monster17","144","176","1","21","20","70","120","2100","783", "tameAttack,feintAttack,speedAttack,powerAttack,speedAttack,normalAttack,energyMode,normalJumpAttack", "", "", "0", "1"));
		monsterTable.put("30", buildEntry("monster18","304","336","1","23","10","20","200","2900","784", "flashMagic,thunderMagic,feintAttack,speedAttack,slowAttack,magicBigAttack", "hand", "9", "25", "0"));
		monsterTable.put("31", buildEntry("monster16","80","160","1","23","30","50","80","2400","866", "sward,energyMode,magicAttack,speedAttack,feintAttack", "hand", "7", "25", "0"));
		monsterTable.put("32", buildEntry("monster17","64","144","1","21","10","50","120","2600","866", "sward,thunderMagic,tameAttack,powerAttack,slowAttack,normalJumpAttack", "foot", "5", "25", "0"));
		monsterTable.put("33", buildEntry("monster18","128","112","1","24","5","60","80","3500","868", "sward,swardDance,flashMagic,thunderMagic,feintAttack,speedAttack,tameAttack,normalJumpAttack", "weapon", "7", "25", ""));
		monsterTable.put("34", buildEntry("monster16","176","128","1","21","10","50","100","2400","950", "jumpAttack,sward,magicBigAttack,normalAttack,slowAttack,tameAttack", "foot", "7", "25", "0"));
		monsterTable.put("35", buildEntry("monster17","192","176","1","24","10","50","120","2600","950", "jumpAttack,sward,feintAttack,speedAttack,powerAttack", "foot", "9", "25", "0"));
		monsterTable.put("36", buildEntry("monster18","275","300","1","27","10","50","200","3600","950", "jumpAttack,highJumpAttack,sward,speedAttack,powerAttack,feintAttack,thunderMagic", "weapon", "8", "20", "1"));
		monsterTable.put("37", buildEntry("monster16","260","195","1","25","10","1","160","2500","1033", "fearMagic,energyMode,normalAttack,slowAttack,tameAttack", "hand", "5", "25", "0"));
		monsterTable.put("38", buildEntry("monster17","302","350","1","26","10","1","180","2800","1033", "fearMagic,energyMode,jumpAttack,speedAttack,feintAttack,magicBigAttack", "body", "9", "25", "0"));
		monsterTable.put("39", buildEntry("monster18","64","176","1","31","1","80","100","4300","1034", "fearBigMagic,flashMagic,waterBigMagic,magicBigAttack,magicAttack,thunderMagic,waterMagic", "weapon", "9", "20", "0"));
		// Putting "41" before "40" has no effect, because lookups go by key.
		monsterTable.put("41", buildEntry("monster17","225","300","1","40","1","1","200","4500","1116", "waterAttack,fearMagic,waterMagic,waterBigMagic,feintAttack,slowAttack,jumpAttack,highJumpAttack", "body", "5", "25", "0"));
		monsterTable.put("40", buildEntry("monster16","300","212","1","28","10","50","200","4500","1116", "fireAttack,magicBigAttack,magicAttack,energyMode,powerAttack,tameAttack,sward,swardDance", "", "", "0", "1"));
		monsterTable.put("42", buildEntry("monster18","300","279","1","35","20","30","200","4500","1118", "thunderAttack,flashMagic,thunderMagic,healMagic,speedAttack,sward,jumpAttack,feintAttack", "body", "7", "25", "1"));

		// Keys "44" and "45" give 0 exp, and no entry is stored for "43".
		monsterTable.put("44", buildEntry("monster16","144","192","1","35","20","20","140","4000","0", "blackFearMagic,sward,swardDance,fearMagic,speedAttack,fireAttack,thunderAttack,slowAttack,powerAttack", "", "", "0", "0"));
		monsterTable.put("45", buildEntry("monster17","326","308","1","40","10","50","220","10000","0", "healMagic,fearBigMagic,energyMode,blackFearMagic,blackFire,jumpAttack,highJumpAttack,tameAttack,speedAttack,flashMagic", "", "", "0", "1"));
		
		
		// Each name gets a single instance, so every monster that draws the same name gets back
		// the same Attack object. Every name used in the patterns above has a mapping here; a name
		// without one would make pickAttack get null.
		attackSkills = new HashMap();
		attackSkills.put("normalAttack", new RushSkill());
		attackSkills.put("speedAttack", new Dash());
		attackSkills.put("slowAttack", new Lunge());
		attackSkills.put("magicAttack", new MagicFireSkill());
		attackSkills.put("magicBigAttack", new FireMagicEffect());
		attackSkills.put("feintAttack", new ArcMoveEffect());
		attackSkills.put("powerAttack", new SlideSkill());
		attackSkills.put("normalJumpAttack", new ReturnDashSkill());
		
		attackSkills.put("waterMagic", new WaterMagic());
		attackSkills.put("waterBigMagic", new WaterBlast());
		
		attackSkills.put("tameAttack", new RandomDelaySkill());

		attackSkills.put("thunderMagic", new MagicBurst());
		attackSkills.put("flashMagic", new ThunderSkill());
		
		attackSkills.put("healMagic", new HealSkill());

		attackSkills.put("energyMode", new EnergyEffect());
		attackSkills.put("sward", new Slash());
		attackSkills.put("swardDance", new MultiSlash());
		
		attackSkills.put("jumpAttack", new DashAttackSkill());
		attackSkills.put("highJumpAttack", new NormalAttackSkill());

		attackSkills.put("fearMagic", new ScatterMagicEffect());
		attackSkills.put("fearBigMagic", new FearMagicEffect());
		
		attackSkills.put("fireAttack", new FireSkill());
		attackSkills.put("waterAttack", new WaterAttack());
		attackSkills.put("thunderAttack", new ThunderAttack());
		
		attackSkills.put("blackFearMagic", new ScareMagicEffect());
		attackSkills.put("blackFire", new AttackFireEffect());
	}

	public Attack pickAttack(Battle target) {
		// Math.random() is below 1, so idx runs 0..size-1; with 3 names, a draw of 0.7 gives 2.1,
		// which is cast to 2.
		int idx = (int) (Math.random() * attackPatterns.size());
		String skill = (String)attackPatterns.get(idx);
		
		// The shared instance from attackSkills is returned after start and execute.
		// AttackScheduler passes its attacker as the argument and sets the opposing Battle through
		// setTarget afterwards.
		Attack atkEff = (Attack) attackSkills.get(skill);
		atkEff.start(target);
		atkEff.execute();
		
		return atkEff;
	}

	public int getHeight() {
		return height;
	}

	public int getLevel() {
		return level;
	}

	public int getPower() {
		return power;
	}

	public float getWeight() {
		return weight;
	}

	public int getSkill() {
		return skill;
	}

	public int getCombo() {
		return combo;
	}

	public int getMaxHP() {
		return maxHP;
	}
	
	public int getExp() {
		return exp;
	}

	/**
	 * per runs 0..99, and a drop happens when dropItemPer exceeds it. So 100 always drops, 0 never
	 * does, and 25 drops for per 0..24, a 25% chance. With no drop the result is null; otherwise
	 * it is a new map with "kind" and "id".
	 */
	public HashMap rollDrop() {
		int per = (int)(100 * Math.random());
		HashMap dropItem = null;
		if (dropItemPer > per) {
			dropItem = new HashMap();
			dropItem.put("kind", dropItemKind);
			dropItem.put("id",   dropItemId);
		}
		return dropItem;
	}
}
