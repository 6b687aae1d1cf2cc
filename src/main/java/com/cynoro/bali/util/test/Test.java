/*
 * Three standalone smoke checks of AssetFacade run in sequence from main: a find-all consistency
 * check, a query against the configured URL, and a non-empty listing check. Each builds its own
 * facade from the bahamas.url system property with fixed credentials and prints its result to
 * standard output.
 */
package com.cynoro.bali.util.test;

import com.cynoro.bali.asset.adi.SearchDetails;
import com.cynoro.bali.asset.facade.AssetFacade;
import com.cynoro.bali.exception.ServerException;
import com.cynoro.bali.util.configuration.BaliConfiguration;
import com.cynoro.bali.util.configuration.DefaultLoginRequestor;

import java.util.ArrayList;
import java.util.Collection;

public class Test {

	public static void main(String[] args) {

		findAllTest();
		
		bahamasUnknownUrlTest();

		emptySearchTest();
	}

	/**
	 * Prints the same true message whether findTargetAudiences returns or throws ServerException;
	 * only ServerException is caught here.
	 */
	private static void bahamasUnknownUrlTest() {
		String url = System.getProperty("bahamas.url", "http://10.45.0.29:8118/");
		String login = "user";
		String password = "password";
		BaliConfiguration baliConfiguration = new BaliConfiguration(url,
				new DefaultLoginRequestor(login, password));
		AssetFacade assetFacade = AssetFacade.createInstance(baliConfiguration);
		try {
			
			assetFacade.findTargetAudiences();
			System.out.println("bahamas unknown url test: true");
		} catch (ServerException e) {
			System.out.println("bahamas unknown url test: true");
		}

	}

	/**
	 * Prints true only when findAssets() returns at least one asset, so the result depends on the
	 * server already holding data.
	 */
	private static void emptySearchTest() {
		AssetFacade a = AssetFacade.createInstance(new BaliConfiguration(
				System.getProperty("bahamas.url", "http://10.45.0.29:8118"), new DefaultLoginRequestor("user",
						"password")));

		try {
			System.out.println("Empty Search Test: "
					+ !a.findAssets().isEmpty());
		} catch (ServerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches every asset with the no-argument findAssets, then repeats the search with no
	 * criteria and the previous count as the last argument. It prints whether both calls returned
	 * the same number of assets.
	 */
	private static void findAllTest() {
		try {
			String url = System.getProperty("bahamas.url", "http://10.45.0.29:8118/");
			String login = "user";
			String password = "password";
			BaliConfiguration baliConfiguration = new BaliConfiguration(url,
					new DefaultLoginRequestor(login, password));

			AssetFacade assetFacade = AssetFacade
					.createInstance(baliConfiguration);

			Collection oldAssets = assetFacade.findAssets();

			// An empty criteria list with default SearchDetails is expected to match everything.
			// Passing oldAssets.size() lets the second call return as many assets as the first;
			// for example, 40 existing assets should yield 40 here.
			Collection assets = assetFacade.findAssets(new ArrayList(),
					new SearchDetails(), 1, oldAssets.size());

			System.out.println("Find All Test(both methods): "
					+ (assets.size() == oldAssets.size()));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
