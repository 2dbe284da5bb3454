/*
 * Finds keyword, number, string and comment spans in a text on a background thread and reports
 * them back through a status event. Each call stores its request number in num and starts a worker
 * that runs fourteen category scans in a fixed order. Before each scan and before dispatching, the
 * worker checks that num still equals its own number, so a newer call makes older workers skip
 * their remaining work. The patterns are built once per instance from the word tables, and the
 * long function-name table is split into groups of ten.
 */
package com.melviZa.threadTF;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetThreadTF implements FREFunction 
{

	// Our ANE definition context
	private ThreadTFExtensionContext divExtContext;
	
	// variable contenant le numéro de timestamp en cours
	//qui sera donc le seul a avoir le droit de lancer un dispatchStatusEventAsync
	private volatile int num = 0;
		
	/**
	 * Each table becomes one alternation pattern and its entries go in as unescaped regex text, so
	 * "for\\seach" matches for, one whitespace character, then each, and multi-word entries need
	 * exactly one space between their words.
	 */
	private String[] accessModifiers = {"public", "private", "protected", "internal"};
	private String[] classMethodVariableModifiers = {"class", "const", "extends", "final", "function", "get", "dynamic", "implements", "interface", "native", "new", "set", "static"};
	
	private String[] flowControl = {"break", "case", "continue", "default", "do", "else", "for", "for\\seach", "if", "is", "label", "typeof", "return", "switch", "while", "in"};
	private String[] errorHandling = {"catch", "finally", "throw", "try"};
	private String[] packageControl = {"import", "package"};
	private String[] variableKeywords = {"super", "this", "var"};
	private String[] returnTypeKeyword = {"void"};
	private String[] namespaces = {"default xml namespace", "namespace", "use namespace"};
	private String[] literals = { "null", "true", "false" };
	private String[] primitives = { "Boolean", "int", "Number", "String", "uint" };
	
	/**
	 * The order of words here decides the groups of ten built in the constructor, and the matches
	 * from every group land in the same output category.
	 */
	private String[] functions  ={ "getDate", 
									  "getDay", "getFullYear", "getHours", "getMilliSeconds", "getMinutes",
									  "getMonth", "getSeconds", "getTime", "getTimeZoneOffset", "getUTCDate",
									  "getUTCDay", "getUTCFullYear", "getUTCHours", "getUTCMilliseconds",
									  "getUTCMinutes", "getUTCMonth", "getUTCSeconds", "getYear", "parse",
									  "setDate", "setFullYear", "setHours", "setMilliSeconds", "setMinutes",
									  "setMonth", "setSeconds", "setTime", "setUTCDate", "setUTCFullYear",
									  "setUTCHours", "setUTCMilliSeconds", "setUTCMinutes", "setUTCMonth",
									  "setUTCSeconds", "setYear", "toGMTString", "toLocaleString", "toSource",
									  "toString", "toUTCString", "UTC", "value", "E", "LN10", "LN2", "LOG10E",
									  "LOG2E", "PI", "SQRT1_2", "SQRT2", "abs", "acos", "asin", "atan", "atan2",
									  "ceil", "cos", "exp", "floor", "log", "max", "min", "pow", "random",
									  "round", "sin", "sqrt", "tan", "length", "anchor", "big", "blink", "bold",
									  "charAt", "charCodeAt", "concat", "fixed", "fontcolor", "fontsize",
									  "fromCharCode", "indexOf", "italics", "lastIndexOf", "link", "match",
									  "replace", "search", "slice", "small", "split", "strike", "sub", "substr",
									  "substring", "sup", "toLowerCase", "toUpperCase",
									  "valueOf", "Math", "document", "window", "location", "href", "open",
									  "write", "print", "alert", "confirm", "prompt", "focus", "setTimeout",
									  "setInterval", "clearTimeout", "clearInterval", "getElementById",
									  "getElementsByName", "name", "URL", "parent", "eval", "Array", "pop",
									  "push", "join", "splice", "shift", "sort", "reverse", "unshift", 
									  "altcomplete", "fileSize", "height", "id", "src", "width", "isNaN", "exec"
									  , "test","compile"};
	 
	// Pattern strings
	private String[] strings = {"\".*?\"", "'.*?'" };
	// Strings for comments
	private String[] comments = { "//.*$", "/\\*[.\\w\\s]*\\*/", "/\\*([^*]|[\\r\\n]|(\\*+([^*/]|[\\r\\n])))*\\*/" };
	
	
	// Pattern definitions
	private Pattern accExp = Pattern.compile(createRegExp(accessModifiers));
	/**
	 * Field initializers run in textual order, so these patterns must stay below the arrays they
	 * read, or createRegExp would get null.
	 */
	private Pattern classExp = Pattern.compile(createRegExp(classMethodVariableModifiers));
	private Pattern flowExp = Pattern.compile(createRegExp(flowControl));
	private Pattern errorExp = Pattern.compile(createRegExp(errorHandling));
	private Pattern packExp = Pattern.compile(createRegExp(packageControl));
	private Pattern varExp = Pattern.compile(createRegExp(variableKeywords));
	private Pattern returnExp = Pattern.compile(createRegExp(returnTypeKeyword));
	private Pattern namExp = Pattern.compile(createRegExp(namespaces));		
	private Pattern litExp = Pattern.compile(createRegExp(literals));
	private Pattern primExp = Pattern.compile(createRegExp(primitives));
	/**
	 * Matches whole runs of digits only: "x = 42;" gives start 4 and end 6, while the 1 in a name
	 * like a1 is skipped because there is no word boundary between a and 1.
	 */
	private Pattern numExp = Pattern.compile("\\b\\d+\\b");
	/**
	 * Without DOTALL the dot stops at a line end, so a quoted string only matches when it closes
	 * on the same line, and .*? stops at the first closing quote.
	 */
	private Pattern strExp = Pattern.compile(createRegExpStr(strings), Pattern.MULTILINE);
	/**
	 * MULTILINE lets $ in the line-comment alternative match at every line end rather than only at
	 * the end of the text.
	 */
	private Pattern commExp = Pattern.compile(createRegExpStr(comments), Pattern.MULTILINE);
	
	
	//différents tableaux contenant a chaque fois 10 arguments clefs
	private int functLen = (int)Math.ceil(this.functions.length/10.0);
	/**
	 * For a table of 25 words, functLen is ceil(2.5) = 3 and functMod is 5, giving groups of 10,
	 * 10 and 5; with exactly 20 words functMod is 0 and both groups hold 10.
	 */
	private int functMod = this.functions.length%10;
	private String[][] functCopy = new String[functLen][];
	private Pattern[] functExp = new Pattern[functLen];
	
	//constructeur
	public GetThreadTF(){
		
		//ajout d'un parcours de n tableaux de 10 * l'initialisaton des RegExp pour
		//chacun de ces tableaux
		for(int i=0; i<functLen; i++){
			// Only the last group can be short, and only when the length isn't a multiple of ten;
			// every other group copies ten words starting at i*10.
			if((i == functLen-1) && (functMod != 0)){
				functCopy[i] = new String[functMod];
				System.arraycopy(this.functions, i*10, functCopy[i], 0, functMod);
				functExp[i] = Pattern.compile(createRegExp(functCopy[i]));
			}else{
				functCopy[i] = new String[10];
				System.arraycopy(this.functions, i*10, functCopy[i], 0, 10);
				functExp[i] = Pattern.compile(createRegExp(functCopy[i]));
			}
		}
	}
	

	//override de call
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		
		
		// The context is kept on the instance and read by the worker when it dispatches, so a
		// later call with another context changes where earlier workers send their event.
		divExtContext = (ThreadTFExtensionContext)context;
		
		Log.e("AIR_DeviceInfoNE", "GetDeviceInformationFunction called");
		
		// num is overwritten before args[0] is read, so even when reading the text fails and no
		// worker starts, running workers already see a newer number and stop. Any exception,
		// including too few arguments, is swallowed, and the call returns null.
		try{
			
			// on récupère NUM
			num = args[1].getAsInt();
			
			traitementDesDonnees(num, args[0].getAsString());
			
		}catch(Exception e){
		}
		
		return null;
	}

	
	// Concatenate every word in this array to a single string separated by the "|" sign
	// for example \\bpublic\\b|\\bprivate\\b
	private String createRegExp(String[] n) 
	{
		String regExpStr;
		regExpStr = "";
		for (int i=0; i<n.length; i++)
		{
			// For {"public","private"} the result is \bpublic\b|\bprivate\b. The separator is
			// added only once regExpStr is no longer the initial empty literal, so the first word
			// gets no leading "|". The word boundaries keep in from matching inside print.
			regExpStr += (regExpStr != "" ? "|" : "") + new StringBuilder("\\b").append(n[i]).append("\\b");
		}
		
		return regExpStr;
	}
	
	
	// Concatenate every pattern in this array to a single string separated by the "|" sign
	private String createRegExpStr(String[] n) 
	{
			String regExpStr;
			regExpStr = "";
			
			for (int i=0; i<n.length; i++)
			{
				regExpStr += n[i] + "|";
			}
			// Drops the trailing "|" left by the loop; an empty array would make substring(0, -1)
			// throw.
			regExpStr = regExpStr.substring(0,regExpStr.length()-1);

			return regExpStr;
	}
	
	
	/**
	 * The worker captures threadNum and text and compares threadNum against the shared num, which
	 * other calls can change while the scans run.
	 */
	private void traitementDesDonnees(final int threadNum, final String text){
		
		// traitement dans un nouveau thread
		Thread th = new Thread(new Runnable() {	
			
			@Override
			public void run() {
								
				// The result is an array of fourteen category arrays in the order of the scans
				// below, each holding [[start],[end]] pairs. A category skipped after num changed
				// still adds an empty array, so the positions of the later categories stay the
				// same.
				String json="[[";
				
				//------------------------------ ACCESS ------------------------------//
				
				
				if(num == threadNum){		
					// Offsets are indices into the Java string, with end exclusive. Each category
					// scans the whole text on its own, so spans from different categories can
					// overlap, for example default in the flow table and default xml namespace.
					Matcher accMatches = accExp.matcher(text);
					while(accMatches.find()){
						// A match of public at offset 0 appends [[0],[6]], leaving a trailing
						// comma that the cleanup after the last scan removes.
						json += "[[" + accMatches.start() + "],[" + accMatches.end() + "]],";
					}
				}
								
				json += "],[";	
				
				//------------------------------ CLASSMETH VAR ------------------------------//
				
				
				if(num == threadNum){				
					Matcher classMatches = classExp.matcher(text);
					while(classMatches.find()) {
						json += "[[" + classMatches.start() + "],[" + classMatches.end() + "]],";
					}
				}
								
				json += "],[";	
				
				
				//------------------------------ FLOW ------------------------------//
				
				
				if(num == threadNum)
				{		
					Matcher flowMatches = flowExp.matcher(text);
					while(flowMatches.find()) {
						json += "[[" + flowMatches.start() + "],[" + flowMatches.end() + "]],";
					}
				}
				
				json += "],[";	
				
				
				//------------------------------ ERROR ------------------------------//
				
				
				if(num == threadNum){		
					Matcher errorMatches = errorExp.matcher(text);
					while(errorMatches.find()) {
						json += "[[" + errorMatches.start() + "],[" + errorMatches.end() + "]],";
					}
				}
								
				json += "],[";	
				
				
				//------------------------------ PACK ------------------------------//
				
				
				if(num == threadNum){		
					Matcher packMatches = packExp.matcher(text);
					while(packMatches.find()){
						json += "[[" + packMatches.start() + "],[" + packMatches.end() + "]],";
					}
				}
								
				json += "],[";	
				
				
				//------------------------------ VAR ------------------------------//
				
				
				if(num == threadNum){		
					Matcher varMatches = varExp.matcher(text);
					while(varMatches.find()){
						json += "[[" + varMatches.start() + "],[" + varMatches.end() + "]],";
					}
				}
								
				json += "],[";	
				
				
				//------------------------------ RETURN ------------------------------//
				
				
				if(num == threadNum){		
					Matcher returnMatches = returnExp.matcher(text);
					while(returnMatches.find()){
						json += "[[" + returnMatches.start() + "],[" + returnMatches.end() + "]],";
					}
				}
								
				json += "],[";	
				
				
				//------------------------------ NAMESPACE ------------------------------//
				
				if(num == threadNum){		
					Matcher namMatches = namExp.matcher(text);
					while(namMatches.find()){
						json += "[[" + namMatches.start() + "],[" + namMatches.end() + "]],";
					}
				}
								
				json += "],[";	

				
				//------------------------------ LITERAL ------------------------------//
				
				
				if(num == threadNum){		
					Matcher litMatches = litExp.matcher(text);
					while(litMatches.find()){
						json += "[[" + litMatches.start() + "],[" + litMatches.end() + "]],";
					}
				}
								
				json += "],[";	
				
				
				//------------------------------ PRIMITVE ------------------------------//
				
				
				if(num == threadNum){		
					Matcher primMatches = primExp.matcher(text);
					while(primMatches.find()){
						json += "[[" + primMatches.start() + "],[" + primMatches.end() + "]],";
					}
				}
								
				json += "],[";	
				
				
				//------------------------------ FUNCTIONS BOUCLE ------------------------------//
				
				if(num == threadNum){	
					
					// Every group appends into this one category, one group after another, so its
					// spans are sorted by position only within each group.
					for(int i=0; i<functLen; ++i){	
						Matcher functMatches = functExp[i].matcher(text);
						while(functMatches.find())
						{
							json += "[[" + functMatches.start() + "],[" + functMatches.end() + "]],";

						}
					}
	
				}
								
				json += "],[";	
				
				

				
				//------------------------------ DIGIT ------------------------------//
				
				
				if(num == threadNum){		
					Matcher numMatches = numExp.matcher(text);
					while(numMatches.find()){
						json += "[[" + numMatches.start() + "],[" + numMatches.end() + "]],";
												
					}
				}
								
				json += "],[";	
				
				
				//------------------------------ STRING ------------------------------//
				
				
				if(num == threadNum){		
					Matcher strMatches = strExp.matcher(text);
					
					while(strMatches.find()){							
						json += "[[" + strMatches.start() + "],[" + strMatches.end() + "]],";
						
					}
				}
								
				json += "],[";	
				
				
				//------------------------------ COMMENTS ------------------------------//
				
				
				if(num == threadNum){	
					
					Matcher commMatches = commExp.matcher(text);
					
					while(commMatches.find()){							
						json += "[[" + commMatches.start() + "],[" + commMatches.end() + "]],";
					}
					
				}
	
			   //fin du traitement
			   json += "]]"; //causes double ]] ]]
				
			   //cas : comm on encadre l'intérieur dun string / comm vice versa / string vice versa
			   //contruit des ",]" qu'il faut virer au lieu du dernier "]" qui enferme les ",]"
			   
			   while(json.indexOf("],]") != -1){
				   // Repeats until no "],]" remains, removing each trailing comma before a closing
				   // bracket; for example, "[[[[0],[6]],],[" becomes "[[[[0],[6]]],[".
				   json = json.replace("],]","]]");
			   }
												
				// Checked again because num may have changed during the scans. The level string
				// carries both the request number and the spans, as in num=3&json=[[...]].
				if(num == threadNum){
					divExtContext.dispatchStatusEventAsync("CHANGE", "num="+threadNum+"&json="+json);
				}
			}
		});
		
		// Each call starts its own thread and never joins it, so several workers can run at once
		// and call returns before any scan finishes.
		th.start();
	}

}
