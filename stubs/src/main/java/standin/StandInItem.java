// Stand-in for a dropped item (not Bukkit's): an entity lying where it was dropped.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;

class StandInItem extends StandInEntity implements Item {

    StandInItem(StandInServer server, Location location) {
        super(server, location);
    }

    @Override
    public EntityType getType() {
        return EntityType.ITEM;
    }
}
