/*
 * Holds a plushie block's settings (player name, name tag flag, skin layer and slim arm flags,
 * skin URL), saves and loads them, and mirrors them to clients. Each setter and updateAll turns
 * null strings into empty ones, marks the entity changed, then calls syncToClient. On the server,
 * syncToClient triggers a block update that carries the update packet from getUpdatePacket, built
 * from getUpdateTag. A separate in-memory skin loading status is never saved and decays to NONE
 * when read after three seconds. As a MenuProvider it opens a PlushieMenu bound to this entity.
 */
package de.zaltatia.plushie.block;

import com.mojang.serialization.Codec;

import de.zaltatia.plushie.menu.PlushieMenu;
import de.zaltatia.plushie.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

public class PlushieBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Enum representing the current status of skin loading.
     */
    public enum SkinLoadingStatus {
        NONE,       // No skin loading or skin disabled
        LOADING,    // Skin is being loaded
        SUCCESS,    // Skin loaded successfully
        FAILED      // Skin loading failed
    }

    private String playerName = "";
    private boolean showNameTag = false;
    private boolean showSkinLayers = true;
    private boolean slimArms = false;

    private String skinUrl = "";

    // Transient - not persisted, only used for status display
    private transient SkinLoadingStatus skinLoadingStatus = SkinLoadingStatus.NONE;
    /**
     * Millisecond wall-clock time of the last setSkinLoadingStatus call, compared against
     * STATUS_DISPLAY_DURATION in the getter.
     */
    private transient long statusSetTime = 0;
    private static final long STATUS_DISPLAY_DURATION = 3000; // 3 seconds

    public PlushieBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.PLUSHIE.get(), pos, blockState);
    }

    public String getPlayerName() {
        return playerName;
    }

    public boolean isShowNameTag() {
        return showNameTag;
    }

    public String getSkinUrl() {
        return skinUrl;
    }

    public boolean isShowSkinLayers() {
        return showSkinLayers;
    }

    public boolean isSlimArms() {
        return slimArms;
    }

    /**
     * Gets the current skin loading status.
     * Automatically resets to NONE after STATUS_DISPLAY_DURATION for SUCCESS and FAILED states.
     *
     * @return The current skin loading status
     */
    public SkinLoadingStatus getSkinLoadingStatus() {
        // Auto-reset to NONE after display duration for temporary states
        if ((skinLoadingStatus == SkinLoadingStatus.SUCCESS || skinLoadingStatus == SkinLoadingStatus.FAILED)
                && System.currentTimeMillis() - statusSetTime > STATUS_DISPLAY_DURATION) {
            // The reset happens on read, not on a timer. With FAILED set at 10000 ms, a read at
            // 13000 still returns FAILED because the test is strictly greater, while a read at
            // 13001 returns NONE. LOADING and NONE never decay.
            skinLoadingStatus = SkinLoadingStatus.NONE;
        }
        return skinLoadingStatus;
    }

    /**
     * Sets the skin loading status.
     * SUCCESS and FAILED states will auto-reset to NONE after STATUS_DISPLAY_DURATION.
     *
     * @param status The new skin loading status
     */
    public void setSkinLoadingStatus(SkinLoadingStatus status) {
        this.skinLoadingStatus = status;
        // The timestamp is refreshed for every status, including LOADING, so a later SUCCESS or
        // FAILED starts its own three-second window.
        this.statusSetTime = System.currentTimeMillis();
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName != null ? playerName : "";
        // setChanged flags the data for saving and syncToClient pushes it to clients; without
        // both, a change would be either lost on reload or invisible to other players.
        this.setChanged();
        this.syncToClient();
    }

    public void setShowNameTag(boolean showNameTag) {
        this.showNameTag = showNameTag;
        this.setChanged();
        this.syncToClient();
    }

    public void setSkinUrl(String skinUrl) {
        this.skinUrl = skinUrl != null ? skinUrl : "";
        this.setChanged();
        this.syncToClient();
    }

    public void setShowSkinLayers(boolean showSkinLayers) {
        this.showSkinLayers = showSkinLayers;
        this.setChanged();
        this.syncToClient();
    }

    public void setSlimArms(boolean slimArms) {
        this.slimArms = slimArms;
        this.setChanged();
        this.syncToClient();
    }

    /**
     * Applies three fields with one setChanged and one sync; slimArms and skinUrl keep their
     * current values.
     */
    public void updateAll(String playerName, boolean showNameTag, boolean showSkinLayers) {
        this.playerName = playerName != null ? playerName : "";
        this.showNameTag = showNameTag;
        this.showSkinLayers = showSkinLayers;
        this.setChanged();
        this.syncToClient();
    }

    private void syncToClient() {
        // Does nothing before the entity has a level or on the client. Flag 3 combines neighbour
        // notification with sending to clients, and the unchanged block state is passed as both
        // old and new because only entity data changed.
        if (level != null && !level.isClientSide()) {
            // Notify clients so they receive the updated block entity data
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store("PlayerName", Codec.STRING, playerName);
        output.store("ShowNameTag", Codec.BOOL, showNameTag);
        output.store("ShowSkinLayers", Codec.BOOL, showSkinLayers);
        output.store("SlimArms", Codec.BOOL, slimArms);
        output.store("SkinUrl", Codec.STRING, skinUrl);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Each default equals the field's initial value, so a missing key loads like a freshly
        // placed plushie.
        playerName = input.getStringOr("PlayerName", "");
        showNameTag = input.getBooleanOr("ShowNameTag", false);
        showSkinLayers = input.getBooleanOr("ShowSkinLayers", true);
        slimArms = input.getBooleanOr("SlimArms", false);
        skinUrl = input.getStringOr("SkinUrl", "");
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Writes the same custom keys as saveAdditional, so the client copy gets exactly what
        // loadAdditional reads.
        return saveCustomOnly(registries);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("gui.sarosplayerplushiemodlite.plushie");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu keeps this entity, which lets the screen read its current values when it opens.
        return new PlushieMenu(containerId, playerInventory, this);
    }
}
