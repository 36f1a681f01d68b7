// Stand-in for newtLib: a small working replacement written from newtShop's calls, not newtLib's code.
package com.selsaren.newtLib.newtGui;

import com.selsaren.newtLib.newtGui.gui.Gui;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/** The GUI windows players have open, and the listener that runs their buttons. */
public class SessionManager implements Listener {
    public record Session(Player player, Gui gui, String id) {}

    private final List<Session> sessions = new ArrayList<>();

    public void addSession(Player player, Gui gui, String id) { sessions.add(new Session(player, gui, id)); }

    /** Closes every window opened under that id. */
    public void closeSessions(String id) {
        for (Session session : new ArrayList<>(sessions)) {
            if (!session.id().equals(id)) continue;
            sessions.remove(session);
            session.player().closeInventory();
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        for (Session session : sessions) {
            if (session.player() != event.getWhoClicked() || session.gui().getInventory() != event.getInventory()) continue;
            event.setCancelled(true);
            Consumer<Player> action = session.gui().getAction(event.getSlot());
            if (action != null) action.accept(session.player());
            return;
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        sessions.removeIf(s -> s.player() == event.getPlayer() && s.gui().getInventory() == event.getInventory());
    }
}
