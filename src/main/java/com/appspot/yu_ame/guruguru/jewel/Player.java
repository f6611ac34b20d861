/*
 * Puts together a player character from seven sprites (head, body, two hands, two feet, weapon)
 * whose equipment ids choose both the armor and weapon stats and the image paths. The constructor
 * only resolves stats; loadSprites must run before onEnter, onExit, onReset, onTouch, updateLayout
 * or getShape, since these use sprites it creates. Slot 0 of parts is swapped among three head
 * sprites by onEnter, onExit and onReset, and getSprites hands out that same array. Cut rate and
 * equipment weight are sums over the three armor pieces.
 */
package com.appspot.yu_ame.guruguru.jewel;

import org.andengine.d.a.b;

public class Player extends BaseEntity{
	
    /**
     * Offset from the player's x, y to the hand point, which updateLayout uses to place the
     * weapon.
     */
    private float offsetX = 35;
    private float offsetY = 95;

    /**
     * These "1" defaults are always overwritten by the constructor.
     */
    private String headId =  "1"; // 自キャラの頭デザイン
    private String bodyId =  "1"; // 自キャラの体パーツ
    private String handId  = "1"; // 自キャラの腕パーツ
    private String legId  =  "1"; // 自キャラの脚パーツ
    private String weaponId  = "1"; // 自キャラの武器の種類
    
    // head>body>left_hand>right_hand>left_foot>right_foot>weapon
    org.andengine.c.e.e[] parts = new org.andengine.c.e.e[7];
    private org.andengine.c.e.e bodySprite; // 自キャラBODY部分
    // 顔パーツ
    private org.andengine.c.e.e headSprite; // 顔（通常）
    /**
     * Always refers to whichever head sprite is currently in parts[0].
     */
    private org.andengine.c.e.e activeHead; // 顔（アクティブ）
    private org.andengine.c.e.e attackHeadSprite;    // 顔（攻撃）
    private org.andengine.c.e.e damagedHeadSprite;   // 顔（ダメージ）
    // 腕パーツ
    private org.andengine.c.e.e leftHandSprite;  // 左腕
    private org.andengine.c.e.e rightHandSprite; // 右腕
    // 脚パーツ
    private org.andengine.c.e.e leftFootSprite;  // 左脚
    private org.andengine.c.e.e rightFootSprite; // 右脚
    
    /**
     * Each armor object's cutRate and weight are read directly by getCutRate and getEquipWeight.
     */
    public BodyArmor bodyArmor;	// 体へのダメージ軽減効果
    public HandArmor handArmor; // 腕へのダメージ軽減効果
    public LegArmor  legArmor;  // 脚へのダメージ軽減効果
    private Weapon    weapon;      // 武器
    
    /**
     * @param pX X座標
     * @param pY Y座標
     * @param width  画像幅
     * @param height 画像高さ
     */
	public Player(float pX, float pY, float width, float height,
			      String head, String body, String hand, String leg, String weaponId) {
		super(pX, pY, width, height);
		this.headId = head;
		this.bodyId = body;
		this.handId = hand;
		this.legId = leg;
		this.weaponId = weaponId;
		// Armor and weapon objects are built from the ids here, so an unknown id fails at
		// construction, before any sprites are loaded.
		this.bodyArmor = new BodyArmor(bodyId);
		this.handArmor = new HandArmor(handId);
		this.legArmor = new LegArmor(legId);
		this.weapon = new Weapon(weaponId);
	}

	@Override
	public void onEnter() {
		// 顔の表情を変更(攻撃時の画像を使う）
		activeHead.a(false);
		// The new head is passed the old activeHead before the reference is replaced. Reversing
		// these two lines would pass the attack head to itself.
		attackHeadSprite.b(activeHead);
		activeHead = attackHeadSprite;
		// parts[0] is kept in step with activeHead so callers of getSprites see the current face.
		parts[0] = attackHeadSprite;
		activeHead.a(true);
	}

    /**
     * 画像データの読み込み。
     * 
     * @param engine ResourcesManager経由で取得
     * @param path   素材置き場のパス
     */
    public void loadSprites(final b engine, final String path){
        // Body, hand and leg images sit under a folder named by the part id, e.g. path +
        // "1/body.png". Heads are files under head/ with _attack and _damage suffixes.
        bodySprite = SpriteCache.createSprite(engine, 
        		path + bodyId + "/body.png",
        		this.x, this.y, this.width, this.height);
        // The body gets 100, the limbs 102, and the heads and weapon 103.
        bodySprite.a(100);
        
        // 顔パターンは、通常・攻撃・ダメージ
        this.headSprite = SpriteCache.createSprite(engine, 
                                                   path + "head/"  + headId   + ".png", 
                                                   this.x, this.y, this.width, this.height);
        headSprite.a(103);
        // Only the normal head gets a(true); the attack and damage heads get a(false), matching
        // activeHead set below.
        headSprite.a(true);
        this.attackHeadSprite = SpriteCache.createSprite(engine,
                                                   path + "head/"  + headId + "_attack.png", 
                                                   this.x, this.y, this.width, this.height);
        attackHeadSprite.a(103);
        attackHeadSprite.a(false);
        this.damagedHeadSprite = SpriteCache.createSprite(engine,
                                                   path + "head/"  + headId  + "_damage.png", 
                                                   this.x, this.y, this.width, this.height);
        damagedHeadSprite.a(103);
        damagedHeadSprite.a(false);
        activeHead = headSprite;

        leftHandSprite  = SpriteCache.createSprite(engine, 
                path + handId + "/left_hand.png", 
                this.x, this.y, this.width, this.height);
        leftHandSprite.a(102);

        rightHandSprite = SpriteCache.createSprite(engine, 
                path + handId + "/right_hand.png", 
                this.x, this.y, this.width, this.height);
        rightHandSprite.a(102);

        leftFootSprite  = SpriteCache.createSprite(engine, 
                path + legId  + "/left_foot.png", 
                this.x, this.y, this.width, this.height);
        leftFootSprite.a(102);

        rightFootSprite = SpriteCache.createSprite(engine, 
                path + legId  + "/right_foot.png", 
                this.x, this.y, this.width, this.height);
        rightFootSprite.a(102);
        // The weapon sprite is read back only after attachTo has been given the engine and this
        // player.
        weapon.attachTo(engine, this);
        weapon.getSprite().a(103);

        // head>body>left_hand>right_hand>left_foot>right_foot>weapon
        parts[0] = activeHead;
        parts[1] = bodySprite;
        parts[2] = leftHandSprite;
        parts[3] = rightHandSprite;
        parts[4] = leftFootSprite;
        parts[5] = rightFootSprite;
        parts[6] = weapon.getSprite();
    }

	@Override
	public boolean onTouch(org.andengine.c.d.c e) {
		// Only the body sprite is tested, so a touch that falls only on the head, limbs or weapon
		// returns false.
		if (bodySprite.a(e)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onExit() {
		// 顔の表情を変更(ダメージ時の画像を使う）
		activeHead.a(false);
		damagedHeadSprite.b(activeHead);
		activeHead = damagedHeadSprite;
		parts[0] = damagedHeadSprite;
		activeHead.a(true);
	}

	@Override
	public void onReset() {
		// 顔の表情を初期状態に
		activeHead.a(false);
		headSprite.b(activeHead);
		activeHead = headSprite;
		parts[0] = headSprite;
		activeHead.a(true);
	}
	
	/**
	 * 表情違いの顔も含めた子要素Spriteをすべて返す。
	 */
	@Override
	public org.andengine.c.e.e[] getChildSprites(){
		// Unlike getSprites, this returns a new nine-element array with all three heads placed
		// last.
		return new org.andengine.c.e.e[]{
        		bodySprite, leftHandSprite, rightHandSprite,
        		leftFootSprite,  rightFootSprite, weapon.getSprite(),
        		headSprite, attackHeadSprite, damagedHeadSprite
		};
	}

    /**
     * 体や腕、脚の防具のダメージ軽減効果の合計を返す。
     * 
     * @return ダメージ軽減効果
     */
	@Override
	public double getCutRate(){
		// Example: heavy armor III on body, hands and legs gives 0.35 + 0.21 + 0.17 = 0.73.
		return bodyArmor.cutRate + handArmor.cutRate + legArmor.cutRate;
	}
	
	/**
	 * 武器の重量を返す。
	 */
	@Override
	public double getWeight(){
		return weapon.getWeight();
	}
	
	/**
	 * 体や腕、脚の防具の合計重量を返す。
	 */
	@Override
	public double getEquipWeight(){
		// Example: light armor of any tier gives 2.5 + 1.5 + 1.0 = 5.0.
		return bodyArmor.weight + handArmor.weight + legArmor.weight;
	}

	@Override
	public org.andengine.c.e.e[] getSprites(){return parts;}
	
	@Override
	public void updateLayout(){
		// Every part except the weapon goes to the same x, y. Only the active head is moved, so
		// the other two head sprites are left where they are.
		activeHead.a(this.x, this.y);
        bodySprite.a(this.x, this.y);
        rightHandSprite.a(this.x, this.y);
        leftHandSprite.a( this.x, this.y);
        rightFootSprite.a(this.x, this.y);
        leftFootSprite.a( this.x, this.y);
        // Example: at x 100, y 200 the weapon goes to 135, 295.
        weapon.setPosition(getHandX(), getHandY());
	}
	
	@Override
	public org.andengine.c.d.c getShape(){
		// Attacks such as MultiSlash test hits against this shape, so for a player only the body
		// sprite counts.
		return bodySprite;
	}
	
	public Weapon getWeapon(){
		return weapon;
	}
	
	public float getHandX(){
		return x + offsetX;
	}
	
	public float getHandY(){
		return y + offsetY;
	}
}
