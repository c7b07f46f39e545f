// A plain stand-in of the ad SDK's adverts, held by id; the SDK fills it from its ad server.
package io.presage.advert;

import java.util.HashMap;
import java.util.Map;

public class AdvertRepository {
	private static final AdvertRepository instance = new AdvertRepository();
	private final Map<String, Advert> adverts = new HashMap<>();

	public static AdvertRepository getInstance() {
		return instance;
	}

	public void addAdvert(Advert advert) {
		adverts.put(advert.getId(), advert);
	}

	public Advert getAdvert(String id) {
		return adverts.get(id);
	}
}
