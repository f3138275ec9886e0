/*
 * Client screen for setting an item's EMC price. The player picks a target item, then types a
 * price or previews a reset, and records it as a pending change that the sidebar lists page by
 * page. Every action goes to the server as a PacketEmcPricingAction. Each frame the screen reads
 * f_97732_ for the pending changes, the page, the reload stage and any reset preview reply. Shared
 * state (target, the price field, reset mode and the preview request id) is re-derived every frame
 * by updateButtons and updateWarnings, so the input handlers only need to change it. Everything is
 * drawn from filled rectangles: m_7286_ uses absolute coordinates and m_280003_ window-relative
 * ones, with the reload popup and tooltips drawn on top.
 */
package com.solratra.forge.projectexa.gui;

import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;
import com.solratra.forge.projectexa.integrations.jei.JeiPlugin;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_client.PacketEmcPricingPreview;
import com.solratra.forge.projectexa.net.packets.to_client.PacketEmcPricingReload;
import com.solratra.forge.projectexa.net.packets.to_server.PacketEmcPricingAction;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Screen drawn entirely from flat rectangles, without GUI textures.
 */
@Mod.EventBusSubscriber(modid = "projectexa", value = Dist.CLIENT)
public final class GUIEmcPricing extends AbstractContainerScreen<ContainerEmcPricing> {

    /**
     * Window size in GUI pixels. Every position below is measured from the window's top-left
     * corner, which the absolute-coordinate code adds as f_97735_ and f_97736_.
     */
    private static final int WIDTH = 306;
    private static final int HEIGHT = 250;
    private static final int HEADER_HEIGHT = 22;
    private static final int SIDE_WIDTH = 116;
    /**
     * The content column starts 14 pixels past the sidebar, at x 130, and keeps a 14-pixel right
     * margin, so CONTENT_WIDTH is 306 - 130 - 14 = 162.
     */
    private static final int CONTENT_X = SIDE_WIDTH + 14;
    private static final int CONTENT_WIDTH = WIDTH - CONTENT_X - 14;
    private static final int CARD_Y = 28;
    private static final int CARD_HEIGHT = 38;
    /**
     * The target slot sits 10 pixels into the card, at x 140 and y 39. The card's text column
     * starts 26 pixels further, at x 166, and is 162 - 26 - 17 = 119 wide.
     */
    private static final int TARGET_X = CONTENT_X + 10;
    private static final int TARGET_Y = CARD_Y + 11;
    private static final int CARD_TEXT_X = TARGET_X + 26;
    private static final int CARD_TEXT_WIDTH = CONTENT_WIDTH - 26 - 17;
    /**
     * Vertical stack of the content column: the price field at y 71, the status line at 93, the
     * action buttons at 104 and the warning strip at 126. Changing any height here shifts
     * everything below it.
     */
    private static final int FIELD_Y = CARD_Y + CARD_HEIGHT + 5;
    private static final int FIELD_HEIGHT = 18;
    private static final int FIELD_WIDTH = 140;
    private static final int STATUS_Y = FIELD_Y + FIELD_HEIGHT + 4;
    private static final int ACTIONS_Y = STATUS_Y + 11;
    /** Persistent warning strip. */
    private static final int WARNING_Y = ACTIONS_Y + 18 + 4;
    private static final int WARNING_HEIGHT = 25;
    /**
     * Sidebar change rows are 104 wide (116 minus 6 on each side) and start at y 44, one every 20
     * pixels. The last pixel of each row is a gap that changeRowAt treats as no row.
     */
    private static final int ROW_X = 6;
    private static final int ROW_WIDTH = SIDE_WIDTH - ROW_X * 2;
    private static final int ROW_START = 44;
    private static final int ROW_HEIGHT = 20;
    private static final int CANCEL_SIZE = 11;
    /**
     * The pager buttons sit at y 208, and the reload button sits 20 pixels below them, both inside
     * the sidebar.
     */
    private static final int PAGER_Y = 208;
    private static final int RELOAD_POPUP_MARGIN = 8;
    /**
     * The popup height fits two 11-pixel lines plus 5 pixels: the label at y+6 and the progress
     * bar at y+19.
     */
    private static final int RELOAD_POPUP_HEIGHT = 11 * 2 + 5;
    /**
     * Reload popup timing in milliseconds. A result is not shown before 350 ms after the local
     * start, stays for 1600 ms, then slides off over 200 ms.
     */
    private static final long RELOAD_MIN_LOADING_MS = 350L;
    private static final long RELOAD_RESULT_MS = 1600L;
    private static final long RELOAD_SLIDE_MS = 200L;
    /** Unit drawn at the right end of the price field. */
    private static final String EMC_SUFFIX = "EMC";

    /**
     * ARGB colours with full alpha. colored(), the chip and the warning badge replace the alpha
     * byte with their own.
     */
    private static final int BORDER = 0xFF2C3242;
    private static final int SIDEBAR = 0xFF14171F;
    private static final int MAIN = 0xFF1A1E28;
    private static final int HEADER = 0xFF1F2430;
    private static final int DIVIDER = 0xFF2A3040;
    private static final int CARD = 0xFF222838;
    private static final int CARD_HOVER = 0xFF2C3346;
    private static final int SLOT = 0xFF10131A;
    private static final int TEXT = 0xFFE7EAF0;
    private static final int TEXT_2 = 0xFFA3ABBD;
    private static final int TEXT_3 = 0xFF6C7488;
    private static final int ACCENT = 0xFF8B5CF6;
    private static final int ACCENT_HOVER = 0xFFA07CFA;
    private static final int GOLD = 0xFFF5C451;
    private static final int SUCCESS = 0xFF4ADE80;
    private static final int ERROR = 0xFFF87171;
    private static final int WARN = 0xFFFBBF24;
    private static final int INFO = 0xFF60A5FA;
    private static final int CYAN = 0xFF67E8F9;

    /**
     * A Locale.ROOT integer format is used for every price and for the reload time, so the digits
     * do not depend on the player's locale.
     */
    private final NumberFormat numbers = NumberFormat.getIntegerInstance(Locale.ROOT);
    /**
     * One cancel button per visible change row. drawChangeRows, the click code and the tooltip
     * code all index this array by row number.
     */
    private final FlatButton[] cancelButtons = new FlatButton[ContainerEmcPricing.PAGE_SIZE];
    /**
     * The item being priced. An empty stack means nothing is selected, which keeps the record and
     * reset buttons disabled.
     */
    private ItemStack target = ItemStack.f_41583_;

    private EditBox priceBox;
    private FlatButton record;
    private FlatButton recordAndReload;
    private FlatButton reset;
    private FlatButton previousPage;
    private FlatButton nextPage;
    private FlatButton reload;
    /**
     * Set when a mouse press was handled by this screen's own hit areas, so that m_6348_ swallows
     * the matching release instead of passing it to super.
     */
    private boolean pickingWithMouse;
    /**
     * True while the price field holds a value produced by a reset preview. It is sent with the
     * record action and cleared by any edit of the field.
     */
    private boolean resetSelected;
    /**
     * waitingForPreview blocks recording and reset while a preview request is outstanding.
     * previewRequestId tags each request, so only the reply to the latest one is accepted.
     */
    private boolean waitingForPreview;
    private long previewRequestId;
    /**
     * Status text from the reset preview flow. When it is non-null it takes precedence over every
     * other status message.
     */
    private Component previewStatus;
    /**
     * Local start time of a reload. renderReloadPopup uses it to hold the loading state on screen
     * for at least RELOAD_MIN_LOADING_MS.
     */
    private long reloadStartedAt;
    /** Faults in the current/preview target (see {@link EmcPricingWarnings}). */
    private List<EmcPricingWarnings.Warning> warnings = List.of();
    /** Warning currently shown in the persistent bar; cycled by clicking it. */
    private int warningIndex;
    // Inputs of the last warning check; the check is skipped while they are unchanged.
    private ItemStack checkedTarget = ItemStack.f_41583_;
    /**
     * Long.MIN_VALUE can never equal parsedPrice(), which returns -1 or more, so the first
     * updateWarnings call always runs the check.
     */
    private long checkedPrice = Long.MIN_VALUE;
    private boolean checkedReset;
    private long checkedBareEmc = Long.MIN_VALUE;

    public GUIEmcPricing(ContainerEmcPricing menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Sets the window size fields after super so they match the 306 by 250 area that the
        // layout constants describe.
        f_97726_ = WIDTH;
        f_97727_ = HEIGHT;
    }

    /**
     * Builds every widget from scratch at positions offset by f_97735_ and f_97736_. It then
     * refreshes button states and warnings, and asks the server for the page f_97732_ currently
     * reports.
     */
    @Override
    protected void m_7856_() {
        // The typed price is read before super runs and restored below, so the entry survives when
        // this method runs again on a screen that already has a price field.
        String input = priceBox == null ? "" : priceBox.m_94155_();
        super.m_7856_();

        int fieldX = f_97735_ + CONTENT_X;
        int fieldY = f_97736_ + FIELD_Y;
        // The editable width excludes the EMC suffix and 6 pixels of padding on each side, so
        // typed text never runs under the suffix drawn in m_280003_.
        int suffixWidth = f_96547_.m_92895_(EMC_SUFFIX) + 6;
        priceBox = m_142416_(new EditBox(f_96547_, fieldX + 6, fieldY + 5, FIELD_WIDTH - 12 - suffixWidth, 10, text("new_price")));
        priceBox.m_94182_(false);
        priceBox.m_94202_(TEXT);
        priceBox.m_257771_(colored(text("new_price_hint"), TEXT_3));
        priceBox.m_94199_(64);
        // Only digits are accepted, and an empty value passes allMatch, so the field can be
        // cleared. Digits alone can still exceed a long; parsedPrice reports that case as -1.
        priceBox.m_94153_(value -> value.chars().allMatch(character -> character >= '0' && character <= '9'));
        priceBox.m_94144_(input);
        // Any edit drops reset mode and any pending preview, so a recorded reset always carries
        // the exact previewed price.
        priceBox.m_94151_(value -> {
            clearResetPreview();
            updateButtons();
        });

        // The reset button sits at the right end of the content column, on the field's row. It
        // only asks the server for a preview.
        reset = m_142416_(new FlatButton(fieldX + CONTENT_WIDTH - 18, fieldY, 18, 18,
                text("reset"), Tone.SECONDARY, button -> requestResetPreview())
                .icon(GUIEmcPricing::drawResetIcon).tip(text("reset")));
        // Record and record-and-reload sit side by side (79 + 4 + 79 pixels). They differ only in
        // the reload flag they pass to submit.
        record = m_142416_(new FlatButton(f_97735_ + CONTENT_X, f_97736_ + ACTIONS_Y, 79, 18, text("record"), Tone.SECONDARY, button -> submit(false)));
        recordAndReload = m_142416_(new FlatButton(f_97735_ + CONTENT_X + 83, f_97736_ + ACTIONS_Y, 79, 18, text("record_and_reload"), Tone.PRIMARY, button -> submit(true)));

        previousPage = m_142416_(new FlatButton(f_97735_ + ROW_X, f_97736_ + PAGER_Y, 16, 16, Component.m_237113_("<"), Tone.GHOST,
                button -> turnPage(-1)).icon((graphics, x, y, color) -> drawChevron(graphics, x, y, color, true)));
        nextPage = m_142416_(new FlatButton(f_97735_ + ROW_X + ROW_WIDTH - 16, f_97736_ + PAGER_Y, 16, 16, Component.m_237113_(">"), Tone.GHOST,
                button -> turnPage(1)).icon((graphics, x, y, color) -> drawChevron(graphics, x, y, color, false)));
        // The reload button spans the sidebar width beneath the pager. updateButtons switches its
        // tone every frame.
        reload = m_142416_(new FlatButton(f_97735_ + ROW_X, f_97736_ + PAGER_Y + 20, ROW_WIDTH, 16, text("reload"),
                Tone.SECONDARY, button -> requestReload()));
        // Close button in the header's top-right corner, drawn with the cross icon.
        m_142416_(new FlatButton(f_97735_ + WIDTH - 19, f_97736_ + 4, 14, 14, CommonComponents.f_130655_, Tone.GHOST,
                button -> m_7379_()).icon(GUIEmcPricing::drawCross));

        // The fixed set of cancel buttons follows whichever entries occupy the visible rows.
        for (int row = 0; row < cancelButtons.length; row++) {
            // Final copy of the row index for the lambda. When clicked, the button cancels
            // whatever change occupies that row at that moment.
            final int index = row;
            cancelButtons[row] = m_142416_(new FlatButton(
                    f_97735_ + ROW_X + ROW_WIDTH - CANCEL_SIZE - 3, changeRowY(row) + 4,
                    CANCEL_SIZE, CANCEL_SIZE, text("cancel"), Tone.DANGER,
                    button -> cancelChange(index)).icon(GUIEmcPricing::drawCross).tip(text("cancel")));
        }
        updateButtons();
        updateWarnings();
        // Requests the page f_97732_ already holds rather than page 0, so rebuilding the widgets
        // keeps the current page.
        requestPage(f_97732_.page());
    }

    /** Area of the change-list sidebar, for the JEI integration. */
    public Rect2i getChangesArea() {
        // Covers the full sidebar height from the window's top-left corner, header included.
        return new Rect2i(f_97735_, f_97736_, SIDE_WIDTH, f_97727_);
    }

    /** JEI's item-click pick, applied from {@code JeiPlugin}. */
    public void selectFromJei(ItemStack stack) {
        // Flagged as a mouse pick so that m_6348_ consumes the button release that follows.
        pickingWithMouse = true;
        selectItem(stack);
    }

    /** Selects an item with its current EMC prefilled. */
    private void selectItem(ItemStack stack) {
        // Empty stacks are ignored, so this path never clears an existing target.
        if (stack.m_41619_()) {
            return;
        }
        // Prefills the item's current EMC. A value of zero or below leaves the field blank, so an
        // item without EMC starts empty rather than showing 0.
        long price = IEMCProxy.INSTANCE.getValue(stack);
        selectItem(stack, price > 0L ? Long.toString(price) : "");
    }

    /** Selects with an explicit price. */
    private void selectItem(ItemStack stack, String price) {
        // Clears reset mode first, so a newly selected item never inherits the previous item's
        // reset preview.
        clearResetPreview();
        target = stack.m_255036_(1);
        priceBox.m_94144_(price);
        m_7522_(priceBox);
        priceBox.m_94196_(0);
        priceBox.m_94208_(priceBox.m_94155_().length());
        updateButtons();
    }

    private void clearTarget() {
        target = ItemStack.f_41583_;
        priceBox.m_94144_("");
        m_7522_(null);
        updateButtons();
    }

    /**
     * Sends a record action for the target and the typed price. It does nothing when there is no
     * target, the price is empty or too large, a preview is pending, or a reload is asked for
     * while one is running.
     */
    private void submit(boolean reload) {
        long price = parsedPrice();
        if (target.m_41619_() || price < 0L || waitingForPreview || reload && f_97732_.isReloading()) {
            return;
        }
        // The reload state is entered locally before the packet goes out, so the popup and the
        // disabled buttons appear without waiting on the server.
        if (reload) {
            beginReload();
        }
        PacketHandler.sendToServer(PacketEmcPricingAction.record(f_97732_.f_38840_, target, price, reload, resetSelected));
        // Dropping the preview message lets the status line fall back to f_97732_.status().
        previewStatus = null;
        m_7522_(null);
    }

    /**
     * Does nothing while a reload is already in progress, so repeated clicks send only one
     * request.
     */
    private void requestReload() {
        if (!f_97732_.isReloading()) {
            beginReload();
            PacketHandler.sendToServer(PacketEmcPricingAction.reload(f_97732_.f_38840_));
        }
    }

    private void beginReload() {
        reloadStartedAt = Util.m_137550_();
        // Sets the local stage to PREPARING so renderReloadPopup shows the loading state in the
        // same frame.
        f_97732_.acceptReloadStage(PacketEmcPricingReload.Stage.PREPARING, 0L);
        updateButtons();
    }

    private void requestResetPreview() {
        // A fresh request id invalidates any earlier reply still on its way. The status reads as
        // calculating until acceptResetPreview sees the matching id.
        previewRequestId++;
        waitingForPreview = true;
        previewStatus = text("reset_calculating");
        PacketHandler.sendToServer(PacketEmcPricingAction.preview(f_97732_.f_38840_, target, previewRequestId));
        updateButtons();
    }

    /**
     * Handles a reset preview reply, fed from m_88315_. Stale replies (not waiting, or a different
     * id) are dropped. A non-negative price fills the field; -2 shows the denied message and any
     * other negative value the failure message.
     */
    private void acceptResetPreview(long requestId, long price) {
        if (!waitingForPreview || requestId != previewRequestId) {
            return;
        }
        waitingForPreview = false;
        if (price >= 0L) {
            // resetSelected is set after the field value changes, so any clearing done by the
            // field's responder for this change cannot undo it.
            priceBox.m_94144_(Long.toString(price));
            resetSelected = true;
            previewStatus = text("reset_preview");
        } else {
            previewStatus = text(price == -2L ? "reset_denied" : "reset_failed");
        }
        updateButtons();
    }

    private void clearResetPreview() {
        // Bumping the id here means a preview reply that arrives after the user edited the field
        // or picked another item is ignored.
        previewRequestId++;
        waitingForPreview = false;
        resetSelected = false;
        previewStatus = null;
    }

    /**
     * Returns -1 for an empty field or for a value too large for a long, such as twenty 9s.
     * Callers treat any negative result as no valid price.
     */
    private long parsedPrice() {
        try {
            return Long.parseLong(priceBox.m_94155_());
        } catch (NumberFormatException ignored) {
            return -1L;
        }
    }

    private void cancelChange(int index) {
        // The index may point past the list if the changes shrank after the row was drawn; such
        // rows send nothing. The cancel action carries the entry's item, new price and reset flag.
        if (index < f_97732_.changes().size()) {
            ContainerEmcPricing.Change change = f_97732_.changes().get(index);
            PacketHandler.sendToServer(PacketEmcPricingAction.cancel(f_97732_.f_38840_, change.item(), change.newPrice(), change.reset()));
        }
    }

    /**
     * Recomputed every frame from current state. Recording needs a target, a valid price and no
     * pending preview; record-and-reload also needs no reload in progress. Cancel buttons are
     * visible only for rows that hold a change.
     */
    private void updateButtons() {
        boolean reloading = f_97732_.isReloading();
        boolean valid = !target.m_41619_() && parsedPrice() >= 0L && !waitingForPreview;
        record.f_93623_ = valid;
        recordAndReload.f_93623_ = valid && !reloading;
        reset.f_93623_ = !target.m_41619_() && !waitingForPreview;
        previousPage.f_93623_ = f_97732_.page() > 0;
        nextPage.f_93623_ = f_97732_.page() < ContainerEmcPricing.lastPage(f_97732_.total());
        reload.f_93623_ = !reloading;
        // The reload button turns primary while changes are pending: a total of 3 gives PRIMARY, a
        // total of 0 gives SECONDARY.
        reload.tone = f_97732_.total() > 0 ? Tone.PRIMARY : Tone.SECONDARY;
        for (int i = 0; i < cancelButtons.length; i++) {
            cancelButtons[i].f_93624_ = i < f_97732_.changes().size();
        }
    }

    private void requestPage(int page) {
        PacketHandler.sendToServer(PacketEmcPricingAction.page(f_97732_.f_38840_, page));
    }

    /**
     * Only requests the neighbouring page; page() itself is not changed here. It returns false at
     * either end, for example page 0 with direction -1, so callers can tell the move did not
     * happen.
     */
    private boolean turnPage(int direction) {
        int page = f_97732_.page() + direction;
        if (page < 0 || page > ContainerEmcPricing.lastPage(f_97732_.total())) {
            return false;
        }
        requestPage(page);
        return true;
    }

    /**
     * Each frame this first applies any preview reply from f_97732_.takePreview(), then refreshes
     * buttons and warnings, draws the screen, then the reload popup, then tooltips. The custom
     * tooltips are skipped while f_97732_.m_142621_() holds a stack.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        PacketEmcPricingPreview preview = f_97732_.takePreview();
        if (preview != null) {
            acceptResetPreview(preview.requestId(), preview.price());
        }
        updateButtons();
        updateWarnings();
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        renderReloadPopup(graphics);
        m_280072_(graphics, mouseX, mouseY);
        if (!f_97732_.m_142621_().m_41619_()) return;

        // The target slot tooltip wins over the warning strip. An empty target shows how to choose
        // an item; a filled one shows the item's own tooltip lines plus the clear hint.
        if (overTarget(mouseX, mouseY)) {
            if (target.m_41619_()) {
                graphics.m_280666_(f_96547_, List.of(text("choose"), text("choose_hint").m_130940_(ChatFormatting.GRAY)), mouseX, mouseY);
            } else {
                List<Component> lines = new ArrayList<>(m_280553_(target));
                lines.add(text("clear_hint").m_130940_(ChatFormatting.DARK_GRAY));
                graphics.m_280677_(f_96547_, lines, target.m_150921_(), mouseX, mouseY);
            }
        } else if (overWarningBar(mouseX, mouseY) && !warnings.isEmpty()) {
            renderWarningTooltip(graphics, mouseX, mouseY);
        }

        // Row tooltips compare the old and new price. They are suppressed over the row's cancel
        // button so that button's own tip shows instead.
        int row = changeRowAt(mouseX, mouseY);
        if (row >= 0 && !cancelButtons[row].m_5953_(mouseX, mouseY)) {
            ContainerEmcPricing.Change change = f_97732_.changes().get(row);
            graphics.m_280666_(f_96547_, List.of(change.item().m_41786_(),
                    text("current", priceLabel(change.oldPrice())),
                    text(change.reset() ? "reset_price_value" : "new_price_value", priceLabel(change.newPrice()))),
                    mouseX, mouseY);
        }
    }

    /**
     * Draws nothing when no stage is set. A finished stage is shown only from resultAt, the later
     * of the stage change and 350 ms after the local start, so even a fast reload shows its
     * loading state briefly. The result then stays for 1600 ms and slides down over 200 ms before
     * the popup stops drawing.
     */
    private void renderReloadPopup(GuiGraphics graphics) {
        PacketEmcPricingReload.Stage stage = f_97732_.reloadStage();
        if (stage == null) {
            return;
        }
        long now = Util.m_137550_();
        long resultAt = Math.max(f_97732_.reloadStageChangedAt(), reloadStartedAt + RELOAD_MIN_LOADING_MS);
        boolean showingResult = stage.isFinished() && now >= resultAt;
        int slide = 0;
        if (showingResult) {
            long slideElapsed = now - resultAt - RELOAD_RESULT_MS;
            if (slideElapsed >= RELOAD_SLIDE_MS) {
                return;
            }
            // For example, 100 ms into the slide gives 35 * 100 / 200 = 17 pixels. While the
            // result is still holding, slideElapsed is negative and is clamped to 0.
            slide = (int) ((RELOAD_POPUP_HEIGHT + RELOAD_POPUP_MARGIN)
                    * Math.max(0L, slideElapsed) / RELOAD_SLIDE_MS);
        }

        // Until the result is due, the popup shows the work stage instead, so a finished stage
        // that arrives early still reads as in progress.
        PacketEmcPricingReload.Stage displayedStage = showingResult ? stage : f_97732_.reloadWorkStage();
        Component label = switch (displayedStage) {
            case COMPLETE -> text("reload_complete_with_time", numbers.format(f_97732_.reloadElapsedMillis()));
            case FAILED -> text("reload_incomplete");
            default -> text("reloading");
        };
        int color = switch (displayedStage) {
            case COMPLETE -> SUCCESS;
            case FAILED -> ERROR;
            default -> TEXT;
        };
        int x = RELOAD_POPUP_MARGIN;
        int y = f_96544_ - RELOAD_POPUP_HEIGHT - RELOAD_POPUP_MARGIN + slide;
        // The width is the label width plus 16 pixels of padding, at least 160, but never wider
        // than the screen minus both margins.
        int popupWidth = Math.min(Math.max(160, f_96547_.m_92852_(label) + 16), f_96543_ - RELOAD_POPUP_MARGIN * 2);
        graphics.m_280168_().m_85836_();
        // Lifted above the rendered items of the screen.
        graphics.m_280168_().m_252880_(0.0f, 0.0f, 300.0f);
        roundRect(graphics, x, y, popupWidth, RELOAD_POPUP_HEIGHT, 3, BORDER);
        roundRect(graphics, x + 1, y + 1, popupWidth - 2, RELOAD_POPUP_HEIGHT - 2, 2, CARD);
        graphics.m_280649_(f_96547_, fit(label, popupWidth - 16), x + 8, y + 6, color, false);
        int barX = x + 8;
        int barY = y + 19;
        int barWidth = popupWidth - 16;
        // The bar fraction is the steps done over the steps of COMPLETE. A failed reload keeps the
        // bar at the work stage it reached rather than using the failed stage's own count.
        int totalSteps = PacketEmcPricingReload.Stage.COMPLETE.completedSteps();
        int completedSteps = displayedStage == PacketEmcPricingReload.Stage.FAILED
                ? f_97732_.reloadWorkStage().completedSteps() : displayedStage.completedSteps();
        graphics.m_280509_(barX, barY, barX + barWidth, barY + 3, SLOT);
        // Integer division: 2 of 4 steps on a 144-pixel bar fills 72 pixels. The fill takes the
        // result colour only once the result is showing.
        int filled = barWidth * completedSteps / totalSteps;
        if (filled > 0) {
            graphics.m_280509_(barX, barY, barX + filled, barY + 3, showingResult ? color : ACCENT);
        }
        graphics.m_280168_().m_85849_();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Background pass in absolute coordinates: every layout constant gets f_97735_ and
        // f_97736_ added.
        drawWindow(graphics, f_97735_, f_97736_);
        drawChangeRows(graphics, mouseX, mouseY);

        // Target card
        roundRect(graphics, f_97735_ + CONTENT_X, f_97736_ + CARD_Y, CONTENT_WIDTH, CARD_HEIGHT, 3, CARD);
        // While a stack from f_97732_.m_142621_() is over the target slot, the slot border and the
        // plus sign turn accent.
        boolean dropping = overTarget(mouseX, mouseY) && !f_97732_.m_142621_().m_41619_();
        int targetFrameX = f_97735_ + TARGET_X - 3;
        int targetFrameY = f_97736_ + TARGET_Y - 3;
        drawSlot(graphics, targetFrameX, targetFrameY, 22,
                dropping ? ACCENT : (target.m_41619_() ? DIVIDER : BORDER));
        if (target.m_41619_()) {
            // Plus sign marking the empty target slot.
            int cx = targetFrameX + 11;
            int cy = targetFrameY + 11;
            int plus = dropping ? ACCENT : TEXT_3;
            graphics.m_280509_(cx - 3, cy - 1, cx + 3, cy, plus);
            graphics.m_280509_(cx - 1, cy - 3, cx, cy + 3, plus);
        }

        // Price field frame
        boolean invalid = !priceBox.m_94155_().isEmpty() && parsedPrice() < 0L;
        int fieldBorder = invalid ? ERROR : priceBox.m_93696_() ? ACCENT : BORDER;
        roundRect(graphics, f_97735_ + CONTENT_X, f_97736_ + FIELD_Y, FIELD_WIDTH, FIELD_HEIGHT, 2, fieldBorder);
        roundRect(graphics, f_97735_ + CONTENT_X + 1, f_97736_ + FIELD_Y + 1, FIELD_WIDTH - 2, FIELD_HEIGHT - 2, 1, SLOT);

        drawWarningBarBg(graphics, mouseX, mouseY);

        // Slot frames
        for (Slot slot : f_97732_.f_38839_) {
            // Each slot gets an 18-pixel frame that starts one pixel up and to the left of its
            // position.
            drawSlot(graphics, f_97735_ + slot.f_40220_ - 1, f_97736_ + slot.f_40221_ - 1, 18, BORDER);
        }
    }

    /**
     * Foreground pass in window-relative coordinates: unlike m_7286_, nothing here adds f_97735_
     * or f_97736_.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Header
        drawGem(graphics, 9, 8, GOLD);
        graphics.m_280649_(f_96547_, fit(f_96539_, 256), 20, 7, TEXT, false);
        String count = Integer.toString(f_97732_.total());
        // The pending-count badge is right-aligned 6 pixels from the sidebar edge, and the title
        // beside it is fitted to the space left before the badge.
        int badgeWidth = f_96547_.m_92895_(count) + 8;
        int badgeX = SIDE_WIDTH - badgeWidth - 6;
        roundRect(graphics, badgeX, 29, badgeWidth, 11, 2, f_97732_.total() > 0 ? ACCENT : DIVIDER);
        graphics.m_280056_(f_96547_, count, badgeX + 4, 31, f_97732_.total() > 0 ? 0xFFFFFFFF : TEXT_3, false);
        graphics.m_280649_(f_96547_, fit(text("pending_title"), badgeX - 6 - 4), 7, 31, TEXT_2, false);

        if (f_97732_.total() == 0) {
            drawEmptyState(graphics);
        }
        // Pages are zero-based internally and shown one-based. For example, page 0 with a lastPage
        // of 2 reads 1 / 3.
        String page = (f_97732_.page() + 1) + " / " + (ContainerEmcPricing.lastPage(f_97732_.total()) + 1);
        graphics.m_280056_(f_96547_, page, (SIDE_WIDTH - f_96547_.m_92895_(page)) / 2, PAGER_Y + 4, TEXT_2, false);

        // Target card
        if (target.m_41619_()) {
            graphics.m_280649_(f_96547_, fit(text("choose"), CARD_TEXT_WIDTH), CARD_TEXT_X, CARD_Y + 9, TEXT_2, false);
        } else {
            graphics.m_280480_(target, TARGET_X, TARGET_Y);
            graphics.m_280649_(f_96547_, fit(target.m_41786_(), CARD_TEXT_WIDTH), CARD_TEXT_X, CARD_Y + 4, TEXT, false);
            // The second line shows the target's id looked up through BuiltInRegistries.f_257033_,
            // below the display name.
            Component id = Component.m_237113_(BuiltInRegistries.f_257033_.m_7981_(target.m_41720_()).toString());
            graphics.m_280649_(f_96547_, fit(id, CARD_TEXT_WIDTH), CARD_TEXT_X, CARD_Y + 15, TEXT_3, false);
            // When a price chip is drawn it takes the right end of the third line, and the
            // current-price text is narrowed by the chip width plus 4 pixels.
            int currentWidth = CARD_TEXT_WIDTH;
            Chip chip = priceChip();
            if (chip != null) {
                int chipWidth = f_96547_.m_92852_(chip.text()) + 6;
                int chipX = CARD_TEXT_X + CARD_TEXT_WIDTH - chipWidth;
                // The chip fill keeps the chip colour's RGB with a 0x38 alpha, giving a
                // translucent tint behind text of the same colour.
                roundRect(graphics, chipX, CARD_Y + 25, chipWidth, 10, 2, (chip.color() & 0x00FFFFFF) | 0x38000000);
                graphics.m_280614_(f_96547_, chip.text(), chipX + 3, CARD_Y + 26, chip.color(), false);
                currentWidth -= chipWidth + 4;
            }
            Component current = text("current", colored(priceLabel(IEMCProxy.INSTANCE.getValue(target)), GOLD));
            graphics.m_280649_(f_96547_, fit(current, currentWidth), CARD_TEXT_X, CARD_Y + 26, TEXT_2, false);
        }

        // EMC suffix inside the price field.
        graphics.m_280056_(f_96547_, EMC_SUFFIX, CONTENT_X + FIELD_WIDTH - 6 - f_96547_.m_92895_(EMC_SUFFIX), FIELD_Y + 5, TEXT_3, false);

        // Status line
        Status status = status();
        // When the status has its dot flag, a 4-pixel marker is drawn, the text moves 9 pixels
        // right and its fit width shrinks to match.
        if (status != null) {
            int x = CONTENT_X;
            if (status.dot()) {
                roundRect(graphics, x + 1, STATUS_Y + 2, 4, 4, 1, status.color());
                x += 9;
            }
            graphics.m_280649_(f_96547_, fit(status.text(), CONTENT_WIDTH - (x - CONTENT_X)), x, STATUS_Y, status.color(), false);
        }

        // Persistent warning strip (severity-colored; detail + cycle hint in the tooltip).
        drawWarningBarContent(graphics);

        // Inventory label and rule
        int inventoryLabelY = WARNING_Y + WARNING_HEIGHT + 4;
        graphics.m_280614_(f_96547_, f_169604_, CONTENT_X, inventoryLabelY, TEXT_3, false);
        graphics.m_280656_(CONTENT_X + f_96547_.m_92852_(f_169604_) + 5, CONTENT_X + CONTENT_WIDTH - 1, inventoryLabelY + 4, DIVIDER);
    }

    /**
     * Layers the window from back to front: two translucent shadow rectangles, the border, the
     * sidebar fill, the main panel, the header, and the dividers. Later fills paint over earlier
     * ones, so this order matters.
     */
    private void drawWindow(GuiGraphics graphics, int x, int y) {
        int w = WIDTH;
        int h = HEIGHT;

        // Shadow, then border and sidebar.
        roundRect(graphics, x - 2, y + 1, w + 4, h + 3, 3, 0x26000000);
        roundRect(graphics, x, y + 2, w, h, 3, 0x40000000);
        roundRect(graphics, x, y, w, h, 3, BORDER);
        roundRect(graphics, x + 1, y + 1, w - 2, h - 2, 2, SIDEBAR);

        int mainX = x + SIDE_WIDTH + 1;
        int mainRight = x + w - 1;
        int mainY = y + HEADER_HEIGHT;
        int mainBottom = y + h - 1;
        // The main panel's last two rows are shortened by one and two pixels so its bottom-right
        // corner follows the window's rounded border.
        graphics.m_280509_(mainX, mainY, mainRight, mainBottom - 2, MAIN);
        graphics.m_280509_(mainX, mainBottom - 2, mainRight - 1, mainBottom - 1, MAIN);
        graphics.m_280509_(mainX, mainBottom - 1, mainRight - 2, mainBottom, MAIN);

        // The header's first rows likewise start further in, to match the rounded top corners.
        graphics.m_280509_(x + 3, y + 1, x + w - 3, y + 2, HEADER);
        graphics.m_280509_(x + 2, y + 2, x + w - 2, y + 3, HEADER);
        graphics.m_280509_(x + 1, y + 3, x + w - 1, y + HEADER_HEIGHT, HEADER);
        graphics.m_280656_(x + 1, x + w - 2, y + HEADER_HEIGHT, DIVIDER);
        // Accent underline beneath the title.
        graphics.m_280509_(x + 9, y + HEADER_HEIGHT - 1, x + 22 + f_96547_.m_92852_(f_96539_), y + HEADER_HEIGHT + 1, ACCENT);
        graphics.m_280315_(x + SIDE_WIDTH, y + HEADER_HEIGHT, y + h - 1, DIVIDER);
    }

    /**
     * Draws one card per entry in f_97732_.changes(). Each row indexes cancelButtons by its
     * position, so the list must hold no more than PAGE_SIZE entries.
     */
    private void drawChangeRows(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = f_97735_ + ROW_X;
        int hovered = changeRowAt(mouseX, mouseY);
        for (int i = 0; i < f_97732_.changes().size(); i++) {
            ContainerEmcPricing.Change change = f_97732_.changes().get(i);
            int y = changeRowY(i);
            // A row counts as selected when its item matches the target under ItemStack.m_150942_.
            // An empty target never selects a row.
            boolean selected = !target.m_41619_() && ItemStack.m_150942_(change.item(), target);
            roundRect(graphics, x, y, ROW_WIDTH, ROW_HEIGHT - 1, 2, i == hovered ? CARD_HOVER : CARD);
            if (selected) {
                // Accent rail marks the row loaded into the target card.
                graphics.m_280509_(x, y + 3, x + 2, y + ROW_HEIGHT - 4, ACCENT);
            }
            graphics.m_280480_(change.item(), x + 3, y + 1);
            int textX = x + 22;
            // The row text stops 2 pixels short of the row's cancel button, using that button's
            // own x position.
            int textWidth = cancelButtons[i].m_252754_() - textX - 2;
            graphics.m_280649_(f_96547_, fit(change.item().m_41786_(), textWidth), textX, y + 1, TEXT, false);
            // A new price of 0 is coloured as an error. Reset rows show the reset label in cyan
            // instead of the old → new pair.
            Component newPrice = colored(priceLabel(change.newPrice()), change.newPrice() == 0L ? ERROR : GOLD);
            Component prices = change.reset()
                    ? colored(text("reset_row", newPrice), CYAN)
                    : Component.m_237113_(priceLabel(change.oldPrice()) + " → ").m_7220_(newPrice);
            graphics.m_280649_(f_96547_, fit(prices, textWidth), textX, y + 10, TEXT_3, false);
        }
    }

    private void drawEmptyState(GuiGraphics graphics) {
        // Centered in the sidebar.
        int centerX = SIDE_WIDTH / 2;
        int y = 100;
        drawGem(graphics, centerX - 3, y - 14, TEXT_3);
        Component empty = text("empty");
        graphics.m_280614_(f_96547_, empty, centerX - f_96547_.m_92852_(empty) / 2, y, TEXT_2, false);
        List<FormattedCharSequence> lines = f_96547_.m_92923_(text("empty_hint"), SIDE_WIDTH - 20);
        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence line = lines.get(i);
            graphics.m_280649_(f_96547_, line, centerX - f_96547_.m_92724_(line) / 2, y + 14 + i * 10, TEXT_3, false);
        }
    }

    /**
     * Re-derives the warning set when the target, price, reset mode or bare EMC changed. Resets the cycling
     * index when the target changed or the index no longer fits.
     */
    private void updateWarnings() {
        // bareEmc is the value of a plain stack of the target's item. Including it makes the check
        // rerun when that base value changes, even if the target, price and reset mode stay the
        // same.
        long price = parsedPrice();
        long bareEmc = target.m_41619_() ? 0L : IEMCProxy.INSTANCE.getValue(new ItemStack(target.m_41720_()));
        // Two empty targets count as the same; a filled target and an empty one never do.
        boolean sameTarget = target.m_41619_()
                ? checkedTarget.m_41619_()
                : !checkedTarget.m_41619_() && ItemStack.m_150942_(target, checkedTarget);
        if (sameTarget
                && price == checkedPrice
                && resetSelected == checkedReset
                && bareEmc == checkedBareEmc) {
            return;
        }
        checkedTarget = target.m_41619_() ? ItemStack.f_41583_ : target.m_255036_(1);
        checkedPrice = price;
        checkedReset = resetSelected;
        checkedBareEmc = bareEmc;
        warnings = EmcPricingWarnings.check(target, price, resetSelected);
        // Switching items restarts the cycle at the first warning. A shorter list that no longer
        // reaches the index does the same: index 2 with only 2 warnings falls back to 0.
        if (!sameTarget || warningIndex >= warnings.size()) {
            warningIndex = 0;
        }
    }

    /**
     * Draws one of three looks: a neutral strip when there is no target, a green strip with a
     * success rail when the target has no warnings, and otherwise a strip coloured by the severity
     * of the warning at warningIndex, brighter while hovered.
     */
    private void drawWarningBarBg(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = f_97735_ + CONTENT_X;
        int y = f_97736_ + WARNING_Y;
        if (target.m_41619_()) {
            roundRect(graphics, x, y, CONTENT_WIDTH, WARNING_HEIGHT, 2, 0xFF262C3B);
            roundRect(graphics, x + 1, y + 1, CONTENT_WIDTH - 2, WARNING_HEIGHT - 2, 1, 0xFF171B24);
            return;
        }
        if (warnings.isEmpty()) {
            roundRect(graphics, x, y, CONTENT_WIDTH, WARNING_HEIGHT, 2, 0xFF274A38);
            roundRect(graphics, x + 1, y + 1, CONTENT_WIDTH - 2, WARNING_HEIGHT - 2, 1, 0xFF1C2924);
            graphics.m_280509_(x + 1, y + 3, x + 3, y + WARNING_HEIGHT - 3, SUCCESS);
            return;
        }
        EmcPricingWarnings.Severity severity = warnings.get(warningIndex).severity();
        boolean hover = overWarningBar(mouseX, mouseY);
        int border = switch (severity) {
            case ERROR -> hover ? 0xFFA04046 : 0xFF703036;
            case WARNING -> hover ? 0xFF9E7828 : 0xFF6E5520;
            case INFO -> hover ? 0xFF4772A8 : 0xFF33527A;
        };
        int fill = switch (severity) {
            case ERROR -> hover ? 0xFF38232A : 0xFF2E1E24;
            case WARNING -> hover ? 0xFF342D1E : 0xFF2B261C;
            case INFO -> hover ? 0xFF233146 : 0xFF1E293B;
        };
        roundRect(graphics, x, y, CONTENT_WIDTH, WARNING_HEIGHT, 2, border);
        roundRect(graphics, x + 1, y + 1, CONTENT_WIDTH - 2, WARNING_HEIGHT - 2, 1, fill);
        graphics.m_280509_(x + 1, y + 3, x + 3, y + WARNING_HEIGHT - 3, severityColor(severity));
    }

    /**
     * Text counterpart of drawWarningBarBg, in window-relative coordinates. It must pick the same
     * case as the background so the icon, text and colours agree.
     */
    private void drawWarningBarContent(GuiGraphics graphics) {
        int x = CONTENT_X;
        int y = WARNING_Y;
        int textX = x + 19;
        int rightX = x + CONTENT_WIDTH - 5;
        if (target.m_41619_()) {
            drawInfoIcon(graphics, x + 10, y + 12, TEXT_3);
            graphics.m_280649_(f_96547_, fit(text("warning.idle"), rightX - textX), textX, y + 9, TEXT_3, false);
            return;
        }
        if (warnings.isEmpty()) {
            drawCheckIcon(graphics, x + 10, y + 12, SUCCESS);
            graphics.m_280649_(f_96547_, fit(text("warning.ok"), rightX - textX), textX, y + 3, SUCCESS, false);
            Component detail = text(resetSelected ? "warning.ok_reset" : "warning.ok_detail");
            graphics.m_280649_(f_96547_, fit(detail, rightX - textX), textX, y + 14, TEXT_3, false);
            return;
        }
        EmcPricingWarnings.Warning active = warnings.get(warningIndex);
        int color = severityColor(active.severity());
        if (active.severity() == EmcPricingWarnings.Severity.INFO) {
            drawInfoIcon(graphics, x + 10, y + 12, color);
        } else {
            drawAlertIcon(graphics, x + 10, y + 12, color);
        }
        int titleWidth = rightX - textX;
        // With more than one warning, a position badge such as 2/3 takes the strip's top-right
        // corner, and the title is narrowed to end 4 pixels before it.
        if (warnings.size() > 1) {
            // Position badge when several warnings apply.
            String counter = (warningIndex + 1) + "/" + warnings.size();
            int badgeW = f_96547_.m_92895_(counter) + 6;
            int badgeX = rightX - badgeW;
            roundRect(graphics, badgeX, y + 2, badgeW, 10, 2, (color & 0x00FFFFFF) | 0x30000000);
            graphics.m_280056_(f_96547_, counter, badgeX + 3, y + 3, color, false);
            titleWidth = badgeX - textX - 4;
        }
        graphics.m_280649_(f_96547_, fit(active.title(), titleWidth), textX, y + 3, color, false);
        graphics.m_280649_(f_96547_, fit(active.detail(), rightX - textX), textX, y + 14, TEXT_2, false);
    }

    /**
     * Lists every warning, not just the one on the strip. Each gets a coloured header with a
     * severity mark and a grey detail, wrapped at 210 pixels, with blank lines between warnings;
     * the cycle hint is added only when there is more than one.
     */
    private void renderWarningTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        int wrapWidth = 210;
        for (int i = 0; i < warnings.size(); i++) {
            if (i > 0) {
                lines.add(FormattedCharSequence.f_13691_);
            }
            EmcPricingWarnings.Warning warning = warnings.get(i);
            int color = severityColor(warning.severity());
            String prefix = switch (warning.severity()) {
                case ERROR -> "× ";
                case WARNING -> "! ";
                case INFO -> "i ";
            };
            MutableComponent header = colored(prefix, color).m_7220_(colored(warning.title().m_6881_(), color));
            lines.addAll(f_96547_.m_92923_(header, wrapWidth));
            lines.addAll(f_96547_.m_92923_(warning.detail().m_6881_().m_130940_(ChatFormatting.GRAY), wrapWidth));
        }
        if (warnings.size() > 1) {
            lines.add(FormattedCharSequence.f_13691_);
            lines.addAll(f_96547_.m_92923_(text("warning.cycle_hint").m_130940_(ChatFormatting.DARK_GRAY), wrapWidth));
        }
        graphics.m_280245_(f_96547_, lines, mouseX, mouseY);
    }

    private static int severityColor(EmcPricingWarnings.Severity severity) {
        return switch (severity) {
            case ERROR -> ERROR;
            case WARNING -> WARN;
            case INFO -> INFO;
        };
    }

    private record Status(Component text, int color, boolean dot) {
    }

    private record Chip(Component text, int color) {
    }

    /**
     * Picks the first message that applies: the preview status, then the invalid-value message,
     * then the disable hint for a typed zero outside reset mode, else f_97732_.status(). An empty
     * message becomes the shortcut hint while priceBox.m_93696_() holds and a target is set, and
     * null otherwise.
     */
    @Nullable
    private Status status() {
        Component message = previewStatus != null
                ? previewStatus
                : !priceBox.m_94155_().isEmpty() && parsedPrice() < 0L
                ? text("invalid")
                : !resetSelected && !target.m_41619_() && parsedPrice() == 0L && priceBox.m_93696_()
                        ? text("disable_hint")
                        : f_97732_.status();
        if (message.getString().isEmpty()) {
            return priceBox.m_93696_() && !target.m_41619_()
                    ? new Status(text("shortcut_hint"), TEXT_3, false)
                    : null;
        }
        return new Status(message, statusColor(message), true);
    }

    /**
     * Colours a message by the last dot-separated part of its translation key. A key ending in
     * reset_failed gives ERROR and one ending in recorded gives WARN. Text that is not
     * translatable yields an empty name and so TEXT_2.
     */
    private static int statusColor(Component message) {
        String key = message.m_214077_() instanceof TranslatableContents translatable ? translatable.m_237508_() : "";
        String name = key.substring(key.lastIndexOf('.') + 1);
        return switch (name) {
            case "recorded", "reset_preview", "disable_hint" -> WARN;
            case "reloaded", "cancelled" -> SUCCESS;
            case "reset_calculating" -> INFO;
            default -> name.endsWith("failed") || name.endsWith("denied") || name.equals("invalid")
                    || name.equals("reset_refresh") ? ERROR : TEXT_2;
        };
    }

    /**
     * Chip comparing the entered price with the current EMC; nothing is shown when both are equal.
     */
    @Nullable
    private Chip priceChip() {
        if (target.m_41619_() || waitingForPreview) {
            return null;
        }
        if (resetSelected) {
            return new Chip(text("delta_reset"), CYAN);
        }
        long next = parsedPrice();
        long now = IEMCProxy.INSTANCE.getValue(target);
        if (next < 0L || next == now) {
            return null;
        }
        // A typed 0 reads as disabling the item, and any positive price for an item worth 0 or
        // less reads as new; both are decided before any percentage is taken.
        if (next == 0L) {
            return new Chip(text("delta_disable"), ERROR);
        }
        if (now <= 0L) {
            return new Chip(text("delta_new"), SUCCESS);
        }
        double percent = ((double) next - now) * 100.0D / now;
        String label = percent >= 1000.0D ? ">+999%"
                : String.format(Locale.ROOT, Math.abs(percent) < 10.0D ? "%+.1f%%" : "%+.0f%%", percent);
        return new Chip(Component.m_237113_(label), percent > 0.0D ? SUCCESS : WARN);
    }

    /**
     * Tries the screen's own hit areas before super: the target slot, the warning strip, the parts
     * of the price field outside priceBox, and the change rows. Every press handled here sets
     * pickingWithMouse so its release is swallowed.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        pickingWithMouse = false;
        // A left or right click while f_97732_.m_142621_() holds a stack makes that stack the
        // target; a right click without one clears the target.
        if (overTarget(mouseX, mouseY) && (button == 0 || button == 1)) {
            pickingWithMouse = true;
            if (!f_97732_.m_142621_().m_41619_()) {
                selectItem(f_97732_.m_142621_());
            } else if (button == 1) {
                clearTarget();
            }
            return true;
        }
        if (button == 0) {
            if (warnings.size() > 1 && overWarningBar(mouseX, mouseY)) {
                pickingWithMouse = true;
                // A left click steps forward and wraps around, for example from 3/3 back to 1/3.
                warningIndex = (warningIndex + 1) % warnings.size();
                return true;
            }
            // A click on the field frame outside priceBox's own area still focuses the field and
            // puts the cursor at the end of the text.
            if (overField(mouseX, mouseY) && !priceBox.m_5953_(mouseX, mouseY)) {
                pickingWithMouse = true;
                m_7522_(priceBox);
                priceBox.m_94196_(priceBox.m_94155_().length());
                priceBox.m_94208_(priceBox.m_94155_().length());
                return true;
            }
            int row = changeRowAt(mouseX, mouseY);
            if (row >= 0) {
                pickingWithMouse = true;
                // The row's cancel button gets the click first. Only when it does not take the
                // click is the row loaded for editing with its recorded new price, and reset mode
                // is restored for reset entries.
                if (!cancelButtons[row].m_6375_(mouseX, mouseY, button)) {
                    ContainerEmcPricing.Change change = f_97732_.changes().get(row);
                    selectItem(change.item(), Long.toString(change.newPrice()));
                    if (change.reset()) {
                        resetSelected = true;
                        previewStatus = text("reset_preview");
                    }
                }
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (pickingWithMouse) {
            pickingWithMouse = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (priceBox.m_93696_()) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                submit(m_96638_());
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_ESCAPE || keyCode == GLFW.GLFW_KEY_TAB) {
                return super.m_7933_(keyCode, scanCode, modifiers);
            }
            priceBox.m_7933_(keyCode, scanCode, modifiers);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Scrolling while hovering the strip steps through co-occurring warnings.
        if (warnings.size() > 1 && overWarningBar(mouseX, mouseY) && delta != 0.0D) {
            warningIndex = Math.floorMod(warningIndex + (delta < 0.0D ? 1 : -1), warnings.size());
            return true;
        }
        if (inChangesPanel(mouseX, mouseY)) {
            return delta != 0.0D && turnPage(delta < 0.0D ? 1 : -1);
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * These hit tests pass window-relative rectangles to m_6774_, whereas inChangesPanel compares
     * against f_97735_ and f_97736_ itself.
     */
    private boolean overTarget(double mouseX, double mouseY) {
        return m_6774_(TARGET_X - 3, TARGET_Y - 3, 22, 22, mouseX, mouseY);
    }

    private boolean overField(double mouseX, double mouseY) {
        return m_6774_(CONTENT_X, FIELD_Y, FIELD_WIDTH, FIELD_HEIGHT, mouseX, mouseY);
    }

    private boolean overWarningBar(double mouseX, double mouseY) {
        return m_6774_(CONTENT_X, WARNING_Y, CONTENT_WIDTH, WARNING_HEIGHT, mouseX, mouseY);
    }

    private boolean inChangesPanel(double mouseX, double mouseY) {
        return mouseX >= f_97735_ && mouseX < f_97735_ + SIDE_WIDTH
                && mouseY >= f_97736_ + HEADER_HEIGHT && mouseY < f_97736_ + f_97727_;
    }

    /**
     * Maps a point to a change row index, or -1. A point 25 pixels below the first row gives index
     * 1 with offset 5, a hit; 39 pixels gives index 1 with offset 19, the gap pixel, so -1.
     */
    private int changeRowAt(double mouseX, double mouseY) {
        double x = mouseX - (f_97735_ + ROW_X);
        double y = mouseY - changeRowY(0);
        if (x < 0.0D || x >= ROW_WIDTH || y < 0.0D) {
            return -1;
        }
        int index = (int) (y / ROW_HEIGHT);
        return index < f_97732_.changes().size() && y - index * ROW_HEIGHT < ROW_HEIGHT - 1 ? index : -1;
    }

    private int changeRowY(int row) {
        return f_97736_ + ROW_START + row * ROW_HEIGHT;
    }

    private FormattedCharSequence fit(Component text, int width) {
        return fit(f_96547_, text, width);
    }

    /**
     * Text that fits is returned whole. Otherwise it is cut to the width minus the ellipsis width
     * and the ellipsis is appended. Math.max keeps the cut width at 0 when the width is narrower
     * than the ellipsis.
     */
    private static FormattedCharSequence fit(Font font, Component text, int width) {
        if (font.m_92852_(text) <= width) {
            return text.m_7532_();
        }
        FormattedText cut = font.m_92854_(text, Math.max(0, width - font.m_92895_("…")));
        return Language.m_128107_().m_5536_(FormattedText.m_130773_(cut, FormattedText.m_130775_("…")));
    }

    private String priceLabel(long price) {
        return numbers.format(price);
    }

    private static MutableComponent colored(String text, int color) {
        return colored(Component.m_237113_(text), color);
    }

    private static MutableComponent colored(MutableComponent text, int color) {
        // Only the low 24 RGB bits are passed to the style colour.
        return text.m_130938_(style -> style.m_178520_(color & 0x00FFFFFF));
    }

    private static MutableComponent text(String key, Object... arguments) {
        // Every key gets the gui.projectexa.emc_pricing. prefix, and statusColor relies on this
        // when it takes the part after the last dot.
        return Component.m_237110_("gui.projectexa.emc_pricing." + key, arguments);
    }

    private static void drawSlot(GuiGraphics graphics, int x, int y, int size, int border) {
        roundRect(graphics, x, y, size, size, 1, border);
        graphics.m_280509_(x + 1, y + 1, x + size - 1, y + size - 1, SLOT);
    }

    /**
     * Rounded rectangle built from fills; each inset row steps the corner in. The radius is capped at 3.
     */
    private static void roundRect(GuiGraphics graphics, int x, int y, int width, int height, int radius, int color) {
        // For example, radius 3 and height 10 give insets {3, 1, 1}: three stepped rows at the top
        // and three at the bottom, with the body fill covering rows 3 to 6. A radius of 0 or below
        // draws a plain rectangle.
        int[] insets = switch (Math.min(radius, 3)) {
            case 1 -> new int[]{1};
            case 2 -> new int[]{2, 1};
            case 3 -> new int[]{3, 1, 1};
            default -> new int[0];
        };
        int rows = insets.length;
        graphics.m_280509_(x, y + rows, x + width, y + height - rows, color);
        for (int i = 0; i < rows; i++) {
            graphics.m_280509_(x + insets[i], y + i, x + width - insets[i], y + i + 1, color);
            graphics.m_280509_(x + insets[i], y + height - 1 - i, x + width - insets[i], y + height - i, color);
        }
    }

    /** Gem glyph as single-pixel rows, for the header and empty state. */
    private static void drawGem(GuiGraphics graphics, int x, int y, int color) {
        // Six rows of widths 2, 4, 6, 6, 4, 2, each centred in a 6-pixel box, form the diamond; a
        // width of 2 is inset (6 - 2) / 2 = 2.
        int[] widths = {2, 4, 6, 6, 4, 2};
        for (int i = 0; i < widths.length; i++) {
            int inset = (6 - widths[i]) / 2;
            graphics.m_280509_(x + inset, y + i, x + inset + widths[i], y + i + 1, color);
        }
    }

    /**
     * Draws a button icon centred on the given point.
     */
    @FunctionalInterface
    private interface Icon {
        void draw(GuiGraphics graphics, int centerX, int centerY, int color);
    }

    /** Refresh glyph drawn from pixels. */
    private static void drawResetIcon(GuiGraphics graphics, int centerX, int centerY, int color) {
        // Drawn inside an 8 by 8 box whose top-left corner is 4 pixels up and left of the given
        // centre.
        int x = centerX - 4;
        int y = centerY - 4;
        graphics.m_280656_(x + 2, x + 5, y, color);
        graphics.m_280509_(x + 6, y + 1, x + 7, y + 2, color);
        graphics.m_280315_(x + 7, y + 2, y + 5, color);
        graphics.m_280509_(x + 6, y + 6, x + 7, y + 7, color);
        graphics.m_280656_(x + 2, x + 5, y + 7, color);
        graphics.m_280509_(x + 1, y + 6, x + 2, y + 7, color);
        graphics.m_280315_(x, y + 1, y + 4, color);
        graphics.m_280656_(x, x + 3, y + 4, color);
        graphics.m_280509_(x + 1, y + 3, x + 2, y + 4, color);
    }

    /** Pager arrow drawn from rows. */
    private static void drawChevron(GuiGraphics graphics, int centerX, int centerY, int color, boolean left) {
        // Each half has four 2-pixel steps. Left arrows start 2 pixels left of centre and step
        // right as i grows, while right arrows step left, so the tip points the requested way.
        for (int i = 0; i < 4; i++) {
            int x = left ? centerX - 2 + i : centerX - i;
            graphics.m_280509_(x, centerY - i, x + 2, centerY - i + 1, color);
            graphics.m_280509_(x, centerY + i, x + 2, centerY + i + 1, color);
        }
    }

    /** Cross mark for the close and cancel buttons. */
    private static void drawCross(GuiGraphics graphics, int centerX, int centerY, int color) {
        // Two diagonals of five 1-pixel squares each, crossing at the centre.
        for (int i = 0; i < 5; i++) {
            graphics.m_280509_(centerX - 2 + i, centerY - 2 + i, centerX - 1 + i, centerY - 1 + i, color);
            graphics.m_280509_(centerX + 2 - i, centerY - 2 + i, centerX + 3 - i, centerY - 1 + i, color);
        }
    }

    /** Exclamation mark. */
    private static void drawAlertIcon(GuiGraphics graphics, int centerX, int centerY, int color) {
        graphics.m_280509_(centerX - 1, centerY - 3, centerX + 1, centerY + 1, color);
        graphics.m_280509_(centerX - 1, centerY + 2, centerX + 1, centerY + 4, color);
    }

    /** Letter 'i'. */
    private static void drawInfoIcon(GuiGraphics graphics, int centerX, int centerY, int color) {
        graphics.m_280509_(centerX - 1, centerY - 3, centerX + 1, centerY - 1, color);
        graphics.m_280509_(centerX - 1, centerY, centerX + 1, centerY + 4, color);
    }

    /** Check mark for the all-clear strip. */
    private static void drawCheckIcon(GuiGraphics graphics, int centerX, int centerY, int color) {
        graphics.m_280509_(centerX - 3, centerY, centerX - 2, centerY + 1, color);
        graphics.m_280509_(centerX - 2, centerY + 1, centerX - 1, centerY + 2, color);
        graphics.m_280509_(centerX - 1, centerY + 2, centerX, centerY + 3, color);
        graphics.m_280509_(centerX, centerY + 1, centerX + 1, centerY + 2, color);
        graphics.m_280509_(centerX + 1, centerY, centerX + 2, centerY + 1, color);
        graphics.m_280509_(centerX + 2, centerY - 1, centerX + 3, centerY, color);
    }

    /**
     * Offers left clicks on this screen to the JEI integration first, ahead of the widgets.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void pickFromJei(ScreenEvent.MouseButtonPressed.Pre event) {
        // Only left clicks on this screen are offered; other buttons and other screens pass
        // through untouched.
        if (event.getButton() != 0 || !(event.getScreen() instanceof GUIEmcPricing screen)) {
            return;
        }
        // The JEI integration is called only when the jei mod is loaded. A true result cancels the
        // event, so the widgets never see the click.
        if (ModList.get().isLoaded("jei") && JeiPlugin.selectPricingItem(screen)) {
            event.setCanceled(true);
        }
    }

    /**
     * Colour scheme of a FlatButton. GHOST and DANGER draw no background until hovered.
     */
    private enum Tone { PRIMARY, SECONDARY, GHOST, DANGER }

    /** Flat rounded button drawn without textures. */
    private static final class FlatButton extends Button {
        /**
         * Not final, so that updateButtons can restyle the reload button every frame.
         */
        private Tone tone;
        @Nullable
        private Icon icon;

        private FlatButton(int x, int y, int width, int height, Component message, Tone tone, OnPress onPress) {
            super(x, y, width, height, message, onPress, Button.f_252438_);
            this.tone = tone;
        }

        private FlatButton icon(Icon icon) {
            this.icon = icon;
            return this;
        }

        private FlatButton tip(Component tooltip) {
            m_257544_(Tooltip.m_257550_(tooltip));
            return this;
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Hover styling applies only to active buttons; an inactive button keeps its disabled
            // look under the mouse.
            boolean hover = f_93623_ && m_274382_();
            int background = switch (tone) {
                case PRIMARY -> !f_93623_ ? 0xFF2E2A45 : hover ? ACCENT_HOVER : ACCENT;
                case SECONDARY -> !f_93623_ ? 0xFF1F2430 : hover ? 0xFF353C52 : 0xFF2A3042;
                case GHOST -> hover ? 0xFF2A3042 : 0;
                case DANGER -> hover ? 0x40F87171 : 0;
            };
            // Disabled buttons use the muted text colour.
            int foreground = !f_93623_ ? TEXT_3 : switch (tone) {
                case PRIMARY -> 0xFFFFFFFF;
                case SECONDARY -> TEXT;
                case GHOST -> hover ? TEXT : TEXT_2;
                case DANGER -> hover ? ERROR : TEXT_3;
            };
            // A background of 0 means transparent, so no rectangle is drawn.
            if (background != 0) {
                roundRect(graphics, m_252754_(), m_252907_(), f_93618_, f_93619_, 2, background);
            }
            if (icon != null) {
                // An icon replaces the label entirely and is centred using integer halves of the
                // button size.
                icon.draw(graphics, m_252754_() + f_93618_ / 2, m_252907_() + f_93619_ / 2, foreground);
            } else {
                Font font = Minecraft.m_91087_().f_91062_;
                // The label is fitted to the button width less 6 pixels and centred horizontally.
                FormattedCharSequence label = fit(font, m_6035_(), f_93618_ - 6);
                graphics.m_280649_(font, label, m_252754_() + (f_93618_ - font.m_92724_(label)) / 2,
                        m_252907_() + (f_93619_ - 8) / 2, foreground, false);
            }
        }
    }
}
