/*
 * Stand-in for the app's server (see DougServer): the catalogue an operator would enter, read
 * from one data file, stubs/server/catalogue.json (system property doug.server.data overrides it).
 * Calendar keys in the file are day offsets from today; they are turned into dates (epoch seconds
 * at local midnight) when the file is loaded, so the calendars always lie ahead.
 */
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

class Catalogue {
	static class Role { String name, note; }
	static class City { int id; String title, image; }
	static class Option { int mealId, price, priceFixed = 1; String mealName, note, detail_note; }
	/** a coupon every user holds, valid from one day offset to another */
	static class CouponKind { int id, givePrice, lessUsedPrice; String title, from, to; }
	static class AppVersion { int versionCode; String versionName, descript, apk; }
	/** a buyer's review of a product (晒单), written day days from today */
	static class Show { String nickname, note, day = "0"; int level; List<String> imgs = new ArrayList<String>(); }

	/** A hotel's room package, priced per date. */
	static class Room {
		String id, name, note, image;
		Map<String, Integer> calendar = new LinkedHashMap<String, Integer>();
		transient TreeMap<Long, Integer> prices = new TreeMap<Long, Integer>();
	}

	/** type 1 one-day, 2 weekend hotel, 3 holiday (city names the holiday city, subType one of subTypes). */
	static class Product {
		String id, title, subtitle = "", days = "1", address, lat, lon, blog, agreement;
		int type = 1, city, subType, stock = 20;
		List<String> keywords = new ArrayList<String>(), images = new ArrayList<String>();
		Map<String, String> notes = new LinkedHashMap<String, String>();
		Map<String, int[]> calendar = new LinkedHashMap<String, int[]>();
		List<Room> rooms = new ArrayList<Room>();
		List<Option> options = new ArrayList<Option>();
		List<Show> shows = new ArrayList<Show>();
		transient TreeMap<Long, int[]> prices = new TreeMap<Long, int[]>();

		/** Bookable dates, of one room when roomId is given (hotels). */
		TreeSet<Long> dates(String roomId) {
			if (type != 2)
				return new TreeSet<Long>(prices.keySet());
			TreeSet<Long> ret = new TreeSet<Long>();
			for (Room m : rooms)
				if (roomId == null || roomId.isEmpty() || m.id.equals(roomId))
					ret.addAll(m.prices.keySet());
			return ret;
		}

		/** The lowest adult (or room) price on the calendar, shown as "from". */
		int minPrice() {
			int min = Integer.MAX_VALUE;
			for (int[] p : prices.values())
				min = Math.min(min, p[0]);
			for (Room m : rooms)
				for (int p : m.prices.values())
					min = Math.min(min, p);
			return min == Integer.MAX_VALUE ? 0 : min;
		}

		Room room(String roomId) {
			for (Room m : rooms)
				if (m.id.equals(roomId))
					return m;
			return null;
		}

		Option option(int mealId) {
			for (Option o : options)
				if (o.mealId == mealId)
					return o;
			return null;
		}

		String logo() {
			return images.isEmpty() ? "/Uploads/prod/" + id + ".png" : images.get(0);
		}
	}

	List<Role> roles = new ArrayList<Role>();
	List<City> cities = new ArrayList<City>();
	List<String> keywords = new ArrayList<String>();
	/** product sub-types of the home grid (listProdSubType), as the app reads them */
	List<Map<String, Object>> subTypes = new ArrayList<Map<String, Object>>();
	/** notice messages (title, content, createDate) */
	List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
	String agreement = "";
	AppVersion appVersion = new AppVersion();
	Map<String, String> files = new LinkedHashMap<String, String>();
	List<Product> products = new ArrayList<Product>();
	List<CouponKind> coupons = new ArrayList<CouponKind>();

	static Catalogue load() {
		File f = new File(System.getProperty("doug.server.data", "stubs/server/catalogue.json"));
		try (Reader in = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
			Catalogue c = new Gson().fromJson(in, Catalogue.class);
			if (c.appVersion.apk != null && !c.appVersion.apk.isEmpty()) // the apk file lies beside the catalogue
				c.appVersion.apk = new File(f.getAbsoluteFile().getParentFile(), c.appVersion.apk).getPath();
			for (Product p : c.products) {
				for (Map.Entry<String, int[]> e : p.calendar.entrySet())
					p.prices.put(day(e.getKey()), e.getValue());
				for (Room m : p.rooms)
					for (Map.Entry<String, Integer> e : m.calendar.entrySet())
						m.prices.put(day(e.getKey()), e.getValue());
			}
			return c;
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the catalogue " + f.getAbsolutePath(), e);
		}
	}

	/** Local midnight of today plus the given number of days, in epoch seconds. */
	static long day(String offset) {
		return LocalDate.now().plusDays(Long.parseLong(offset.trim())).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
	}

	Product product(String id) {
		for (Product p : products)
			if (p.id.equals(id))
				return p;
		return null;
	}
}
