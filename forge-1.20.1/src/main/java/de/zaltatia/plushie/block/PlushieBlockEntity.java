/*
 * Holds every setting of one plushie block and writes them to and reads them from a CompoundTag
 * under fixed string keys. The settings are the player name and skin source, the heart and flag
 * decorations, a PlushiePose, two held items, and position and rotation offsets for the body and
 * for each held item. Each public setter stores its value, calls m_6596_ and then syncToClient,
 * which calls m_7260_ on f_58857_ only when that field is non-null and its f_46443_ flag is false.
 * The update tag is built by the same save method, and both update tags and data packets are
 * applied through the load method, so save and load must match key for key. It also acts as the
 * MenuProvider that opens a PlushieMenu bound to this entity, and it keeps a transient skin
 * loading status that is never written to the tag.
 */
package de.zaltatia.plushie.block;

import de.zaltatia.plushie.menu.PlushieMenu;
import de.zaltatia.plushie.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * PlushieBlockEntity - Stores all configuration data for a plushie block.
 */
public class PlushieBlockEntity extends BlockEntity implements MenuProvider {

    // Skin loading status for UI feedback (transient, not saved)
    public enum SkinLoadingStatus {
        NONE, // Not loading / idle
        LOADING, // Currently loading
        SUCCESS, // Last load succeeded
        FAILED // Last load failed
    }

    // Core configuration
    private String playerName = "";
    private boolean showNameTag = false;
    private boolean showHeart = false;
    private boolean isHighRes = true;
    private boolean showSkinLayers = true; // Hat and jacket layers
    private boolean slimArms = false; // Slim Alex-style arms
    private String skinUrl = ""; // Direct skin URL
    private String heartText = ""; // Custom text on heart
    /**
     * The load method uses this same literal as its fallback when HeartColor is absent, so the two
     * must change together.
     */
    private int heartColor = 0xFFFF4466; // Background color of the heart

    // Flag support
    private boolean showFlag = false;
    /**
     * setFlagCode stores this lowercased and trimmed, but the load method assigns the saved string
     * exactly as stored.
     */
    private String flagCode = "";

    /**
     * setPose stores a copy, but getPose returns this live instance. A caller that changes it
     * bypasses m_6596_ and syncToClient. The load method also refills this same instance rather
     * than replacing it.
     */
    private PlushiePose pose = new PlushiePose();

    // Item slots
    private ItemStack mainHandItem = ItemStack.f_41583_;
    private ItemStack offHandItem = ItemStack.f_41583_;

    // Position and rotation configuration
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    private float offsetZ = 0.0f;
    private float baseRotation = 0.0f;

    // Item position offsets and rotations for main/off hand items
    private float mainHandItemOffsetX = 0.07f;
    private float mainHandItemOffsetY = -0.25f;
    private float mainHandItemOffsetZ = -0.13f;
    private float mainHandItemRotX = -120.0f;
    private float mainHandItemRotY = 54.0f;
    private float mainHandItemRotZ = 0.0f;

    /**
     * Mirrors the main-hand defaults: the X offset (0.07 vs -0.07) and the Y rotation (54 vs -54)
     * are negated, and the other four values are equal.
     */
    private float offHandItemOffsetX = -0.07f;
    private float offHandItemOffsetY = -0.25f;
    private float offHandItemOffsetZ = -0.13f;
    private float offHandItemRotX = -120.0f;
    private float offHandItemRotY = -54.0f;
    private float offHandItemRotZ = 0.0f;

    // Transient skin loading status (not saved to NBT)
    private transient SkinLoadingStatus skinLoadingStatus = SkinLoadingStatus.NONE;
    /**
     * Holds the System.currentTimeMillis value from the last setSkinLoadingStatus call, and
     * getSkinLoadingStatus measures elapsed time from it.
     */
    private transient long statusSetTime = 0;
    /**
     * SUCCESS and FAILED fall back to NONE once strictly more than this many milliseconds have
     * passed.
     */
    private static final long STATUS_DISPLAY_DURATION = 3000; // 3 seconds

    /**
     * Binds to the type held by ModBlockEntities.PLUSHIE. All fields keep their declared defaults
     * until the load method runs.
     */
    public PlushieBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PLUSHIE.get(), pos, state);
    }

    // Getters
    public String getPlayerName() {
        return playerName;
    }

    public boolean isShowNameTag() {
        return showNameTag;
    }

    public boolean isShowHeart() {
        return showHeart;
    }

    public boolean isHighRes() {
        return isHighRes;
    }

    public String getSkinUrl() {
        return skinUrl;
    }

    public PlushiePose getPose() {
        return pose;
    }

    public boolean isShowSkinLayers() {
        return showSkinLayers;
    }

    public boolean isSlimArms() {
        return slimArms;
    }

    public String getHeartText() {
        return heartText;
    }

    public int getHeartColor() {
        return heartColor;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public String getFlagCode() {
        return flagCode;
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public ItemStack getOffHandItem() {
        return offHandItem;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetZ() {
        return offsetZ;
    }

    public float getBaseRotation() {
        return baseRotation;
    }

    public float getMainHandItemOffsetX() {
        return mainHandItemOffsetX;
    }

    public float getMainHandItemOffsetY() {
        return mainHandItemOffsetY;
    }

    public float getMainHandItemOffsetZ() {
        return mainHandItemOffsetZ;
    }

    public float getMainHandItemRotX() {
        return mainHandItemRotX;
    }

    public float getMainHandItemRotY() {
        return mainHandItemRotY;
    }

    public float getMainHandItemRotZ() {
        return mainHandItemRotZ;
    }

    public float getOffHandItemOffsetX() {
        return offHandItemOffsetX;
    }

    public float getOffHandItemOffsetY() {
        return offHandItemOffsetY;
    }

    public float getOffHandItemOffsetZ() {
        return offHandItemOffsetZ;
    }

    public float getOffHandItemRotX() {
        return offHandItemRotX;
    }

    public float getOffHandItemRotY() {
        return offHandItemRotY;
    }

    public float getOffHandItemRotZ() {
        return offHandItemRotZ;
    }

    /**
     * Get the current skin loading status for UI feedback.
     * Automatically resets to NONE after STATUS_DISPLAY_DURATION.
     */
    public SkinLoadingStatus getSkinLoadingStatus() {
        // Auto-reset after duration (for SUCCESS/FAILED)
        if ((skinLoadingStatus == SkinLoadingStatus.SUCCESS || skinLoadingStatus == SkinLoadingStatus.FAILED)
                && System.currentTimeMillis() - statusSetTime > STATUS_DISPLAY_DURATION) {
            // The reset happens lazily, on read, and only applies to SUCCESS and FAILED; LOADING
            // and NONE never expire. Example: SUCCESS set at 10000 ms and read at 13001 ms gives
            // 3001 > 3000, so NONE is returned. A read at exactly 13000 ms still returns SUCCESS.
            skinLoadingStatus = SkinLoadingStatus.NONE;
        }
        return skinLoadingStatus;
    }

    /**
     * Set the skin loading status.
     */
    public void setSkinLoadingStatus(SkinLoadingStatus status) {
        this.skinLoadingStatus = status;
        // The timestamp is refreshed on every call, even for NONE or LOADING. Unlike the setters
        // below, this calls neither m_6596_ nor syncToClient, so the status stays on the side that
        // set it.
        this.statusSetTime = System.currentTimeMillis();
    }

    // Setters - these mark the BE as dirty and sync to client
    public void setPlayerName(String playerName) {
        // Null becomes the empty string, which matches the field default. The other String setters
        // do the same.
        this.playerName = playerName != null ? playerName : "";
        m_6596_();
        syncToClient();
    }

    public void setShowNameTag(boolean showNameTag) {
        this.showNameTag = showNameTag;
        m_6596_();
        syncToClient();
    }

    public void setShowHeart(boolean showHeart) {
        this.showHeart = showHeart;
        m_6596_();
        syncToClient();
    }

    public void setHighRes(boolean isHighRes) {
        this.isHighRes = isHighRes;
        m_6596_();
        syncToClient();
    }

    public void setSkinUrl(String skinUrl) {
        this.skinUrl = skinUrl != null ? skinUrl : "";
        m_6596_();
        syncToClient();
    }

    public void setPose(PlushiePose pose) {
        // Copies through the copy constructor so that later edits to the caller's pose cannot
        // reach this entity. Null gives a fresh all-zero pose.
        this.pose = pose != null ? new PlushiePose(pose) : new PlushiePose();
        m_6596_();
        syncToClient();
    }

    public void setShowSkinLayers(boolean showSkinLayers) {
        this.showSkinLayers = showSkinLayers;
        m_6596_();
        syncToClient();
    }

    public void setSlimArms(boolean slimArms) {
        this.slimArms = slimArms;
        m_6596_();
        syncToClient();
    }

    public void setHeartText(String heartText) {
        this.heartText = heartText != null ? heartText : "";
        m_6596_();
        syncToClient();
    }

    public void setHeartColor(int heartColor) {
        this.heartColor = heartColor;
        m_6596_();
        syncToClient();
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
        m_6596_();
        syncToClient();
    }

    public void setFlagCode(String flagCode) {
        // Lowercases and then trims, so " DE " is stored as "de". toLowerCase uses the default
        // locale.
        this.flagCode = flagCode != null ? flagCode.toLowerCase().trim() : "";
        m_6596_();
        syncToClient();
    }

    public void setMainHandItem(ItemStack item) {
        // Stores the given stack reference itself, not a copy. Null falls back to
        // ItemStack.f_41583_, as in the load method.
        this.mainHandItem = item != null ? item : ItemStack.f_41583_;
        m_6596_();
        syncToClient();
    }

    public void setOffHandItem(ItemStack item) {
        this.offHandItem = item != null ? item : ItemStack.f_41583_;
        m_6596_();
        syncToClient();
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        m_6596_();
        syncToClient();
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        m_6596_();
        syncToClient();
    }

    public void setOffsetZ(float offsetZ) {
        this.offsetZ = offsetZ;
        m_6596_();
        syncToClient();
    }

    public void setBaseRotation(float baseRotation) {
        this.baseRotation = baseRotation;
        m_6596_();
        syncToClient();
    }

    /**
     * Assigns all four values and then calls m_6596_ and syncToClient once, whereas four single
     * setters would trigger four syncs.
     */
    public void setPosition(float offsetX, float offsetY, float offsetZ, float baseRotation) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.baseRotation = baseRotation;
        m_6596_();
        syncToClient();
    }

    /**
     * Sets all six main-hand values with a single m_6596_ and syncToClient call. Its order of
     * parameters is offsets first, then rotations.
     */
    public void setMainHandItemPosition(float offX, float offY, float offZ, float rotX, float rotY, float rotZ) {
        this.mainHandItemOffsetX = offX;
        this.mainHandItemOffsetY = offY;
        this.mainHandItemOffsetZ = offZ;
        this.mainHandItemRotX = rotX;
        this.mainHandItemRotY = rotY;
        this.mainHandItemRotZ = rotZ;
        m_6596_();
        syncToClient();
    }

    public void setOffHandItemPosition(float offX, float offY, float offZ, float rotX, float rotY, float rotZ) {
        this.offHandItemOffsetX = offX;
        this.offHandItemOffsetY = offY;
        this.offHandItemOffsetZ = offZ;
        this.offHandItemRotX = rotX;
        this.offHandItemRotY = rotY;
        this.offHandItemRotZ = rotZ;
        m_6596_();
        syncToClient();
    }

    /**
     * Update the core fields at once.
     */
    public void updateAll(String playerName, boolean showNameTag, boolean showHeart, boolean isHighRes) {
        // Touches only these four fields; the skin URL, layers, heart, flag, items and offsets all
        // keep their current values.
        this.playerName = playerName != null ? playerName : "";
        this.showNameTag = showNameTag;
        this.showHeart = showHeart;
        this.isHighRes = isHighRes;
        m_6596_();
        syncToClient();
    }

    private void syncToClient() {
        // When f_58857_ is null, or its f_46443_ flag is true, the change is stored but no m_7260_
        // call is made.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // Passes m_58900_() as both the old and the new state with flag 3, so the block state
            // is reported as unchanged.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // super writes its keys first. Every key below must have a matching read in the load
        // method, because update tags and packets reuse this output.
        super.m_183515_(tag);
        tag.m_128359_("PlayerName", playerName);
        tag.m_128379_("ShowNameTag", showNameTag);
        tag.m_128379_("ShowHeart", showHeart);
        tag.m_128379_("IsHighRes", isHighRes);
        tag.m_128379_("ShowSkinLayers", showSkinLayers);
        tag.m_128379_("SlimArms", slimArms);
        tag.m_128359_("SkinUrl", skinUrl);
        tag.m_128359_("HeartText", heartText);
        tag.m_128405_("HeartColor", heartColor);
        tag.m_128379_("ShowFlag", showFlag);
        tag.m_128359_("FlagCode", flagCode);

        // The pose is nested in its own compound under "Pose", and PlushiePose.saveToNBT fills it
        // with three floats per body part.
        CompoundTag poseTag = new CompoundTag();
        pose.saveToNBT(poseTag);
        tag.m_128365_("Pose", poseTag);

        tag.m_128350_("OffsetX", offsetX);
        tag.m_128350_("OffsetY", offsetY);
        tag.m_128350_("OffsetZ", offsetZ);
        tag.m_128350_("BaseRotation", baseRotation);

        // Each stack is written into a fresh compound. The load method restores it only if its key
        // exists and otherwise uses ItemStack.f_41583_.
        tag.m_128365_("MainHandItem", mainHandItem.m_41739_(new CompoundTag()));
        tag.m_128365_("OffHandItem", offHandItem.m_41739_(new CompoundTag()));

        tag.m_128350_("MainHandItemOffsetX", mainHandItemOffsetX);
        tag.m_128350_("MainHandItemOffsetY", mainHandItemOffsetY);
        tag.m_128350_("MainHandItemOffsetZ", mainHandItemOffsetZ);
        tag.m_128350_("MainHandItemRotX", mainHandItemRotX);
        tag.m_128350_("MainHandItemRotY", mainHandItemRotY);
        tag.m_128350_("MainHandItemRotZ", mainHandItemRotZ);

        tag.m_128350_("OffHandItemOffsetX", offHandItemOffsetX);
        tag.m_128350_("OffHandItemOffsetY", offHandItemOffsetY);
        tag.m_128350_("OffHandItemOffsetZ", offHandItemOffsetZ);
        tag.m_128350_("OffHandItemRotX", offHandItemRotX);
        tag.m_128350_("OffHandItemRotY", offHandItemRotY);
        tag.m_128350_("OffHandItemRotZ", offHandItemRotZ);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        playerName = tag.m_128461_("PlayerName");
        showNameTag = tag.m_128471_("ShowNameTag");
        showHeart = tag.m_128471_("ShowHeart");
        // The check with m_128441_ makes tags without this key load as true, the field default,
        // instead of whatever the getter returns for an absent key.
        if (tag.m_128441_("IsHighRes")) {
            isHighRes = tag.m_128471_("IsHighRes");
        } else {
            isHighRes = true; // Default to high-res for old blocks
        }
        // Skin layers and slim arms (default true/false for old saves)
        if (tag.m_128441_("ShowSkinLayers")) {
            showSkinLayers = tag.m_128471_("ShowSkinLayers");
        } else {
            showSkinLayers = true; // Default: show layers
        }
        // This read is not guarded. SlimArms, SkinUrl, HeartText, ShowFlag and the four body
        // offsets take whatever the getter returns when a key is missing.
        slimArms = tag.m_128471_("SlimArms");
        skinUrl = tag.m_128461_("SkinUrl");
        heartText = tag.m_128461_("HeartText");
        // Heart color (falls back to the default for old plushies)
        heartColor = tag.m_128441_("HeartColor") ? tag.m_128451_("HeartColor") : 0xFFFF4466;

        // Flag support
        showFlag = tag.m_128471_("ShowFlag");
        flagCode = tag.m_128441_("FlagCode") ? tag.m_128461_("FlagCode") : "";

        // loadFromNBT refills the existing pose object. A tag with no Pose resets it to zeros, so
        // values from an earlier load cannot remain.
        if (tag.m_128441_("Pose")) {
            pose.loadFromNBT(tag.m_128469_("Pose"));
        } else {
            pose.reset();
        }

        offsetX = tag.m_128457_("OffsetX");
        offsetY = tag.m_128457_("OffsetY");
        offsetZ = tag.m_128457_("OffsetZ");
        baseRotation = tag.m_128457_("BaseRotation");

        // An absent key clears the slot to ItemStack.f_41583_, so a tag without items also empties
        // any previously held stack.
        mainHandItem = tag.m_128441_("MainHandItem") ? ItemStack.m_41712_(tag.m_128469_("MainHandItem"))
                : ItemStack.f_41583_;
        offHandItem = tag.m_128441_("OffHandItem") ? ItemStack.m_41712_(tag.m_128469_("OffHandItem"))
                : ItemStack.f_41583_;

        // Load item position/rotation values with backwards compatibility defaults
        mainHandItemOffsetX = tag.m_128441_("MainHandItemOffsetX") ? tag.m_128457_("MainHandItemOffsetX") : 0.07f;
        mainHandItemOffsetY = tag.m_128441_("MainHandItemOffsetY") ? tag.m_128457_("MainHandItemOffsetY") : -0.25f;
        mainHandItemOffsetZ = tag.m_128441_("MainHandItemOffsetZ") ? tag.m_128457_("MainHandItemOffsetZ") : -0.13f;
        mainHandItemRotX = tag.m_128441_("MainHandItemRotX") ? tag.m_128457_("MainHandItemRotX") : -120.0f;
        mainHandItemRotY = tag.m_128441_("MainHandItemRotY") ? tag.m_128457_("MainHandItemRotY") : 54.0f;
        mainHandItemRotZ = tag.m_128441_("MainHandItemRotZ") ? tag.m_128457_("MainHandItemRotZ") : 0.0f;

        offHandItemOffsetX = tag.m_128441_("OffHandItemOffsetX") ? tag.m_128457_("OffHandItemOffsetX") : -0.07f;
        offHandItemOffsetY = tag.m_128441_("OffHandItemOffsetY") ? tag.m_128457_("OffHandItemOffsetY") : -0.25f;
        offHandItemOffsetZ = tag.m_128441_("OffHandItemOffsetZ") ? tag.m_128457_("OffHandItemOffsetZ") : -0.13f;
        offHandItemRotX = tag.m_128441_("OffHandItemRotX") ? tag.m_128457_("OffHandItemRotX") : -120.0f;
        offHandItemRotY = tag.m_128441_("OffHandItemRotY") ? tag.m_128457_("OffHandItemRotY") : -54.0f;
        offHandItemRotZ = tag.m_128441_("OffHandItemRotZ") ? tag.m_128457_("OffHandItemRotZ") : 0.0f;
    }

    @Override
    public CompoundTag m_5995_() {
        // Reuses the full save method, so the update tag carries every saved field.
        // handleUpdateTag and onDataPacket later read these same keys back.
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    public void handleUpdateTag(CompoundTag tag) {
        // Runs the full load, so every field is overwritten from the tag rather than merged with
        // the current values.
        m_142466_(tag);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet is built from this entity, and onDataPacket later passes the packet's tag to
        // handleUpdateTag.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag nbt = pkt.m_131708_();
        // A packet without a tag is ignored, and the current values remain in place.
        if (nbt != null) {
            handleUpdateTag(nbt);
        }
    }

    // MenuProvider implementation for GUI
    @Override
    public Component m_5446_() {
        // The menu title is built from this fixed key string.
        return Component.m_237115_("gui.sarosplayerplushiemod.plushie");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // A new PlushieMenu is created for each opening, with the container id, the opener's
        // inventory and this entity.
        return new PlushieMenu(containerId, playerInventory, this);
    }

}
